package app.core;

import android.webkit.WebResourceRequest;

/** Answers a print WebView's request, as a WebResourceResponse, or null to let it load normally. */
public interface RequestInterceptor {
    Object invoke(WebResourceRequest request);
}
