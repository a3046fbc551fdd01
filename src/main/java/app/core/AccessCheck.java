package app.core;

import android.webkit.WebView;

import kotlin.jvm.functions.Function0;

/** Whether the page the WebView shows is one of the app's own, served from its origin. */
public final class AccessCheck implements Function0<Boolean> {
    public final WebView webView;
    public final String origin;

    public AccessCheck(WebView webView, String origin) {
        this.webView = webView;
        this.origin = origin;
    }

    @Override
    public Boolean invoke() {
        String url = webView.getUrl();
        return url != null && (url.equals(origin) || url.startsWith(origin + "/"));
    }
}
