package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class VideoRenderCallback {
    public final NativeVideoLoader loader;
    public final AdWebView webView;
    public final WebViewFuture future;

    public VideoRenderCallback(NativeVideoLoader loader, AdWebView webView, WebViewFuture future) {
        this.loader = loader;
        this.webView = webView;
        this.future = future;
    }
}
