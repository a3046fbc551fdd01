package app.core;

import com.google.common.util.concurrent.AbstractFuture;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class WebViewFuture extends AbstractFuture<Object> {
    public final AdWebView webView;

    public WebViewFuture(AdWebView webView) {
        this.webView = webView;
    }
}
