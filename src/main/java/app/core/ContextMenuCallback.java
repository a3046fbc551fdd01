package app.core;

import android.view.View;
import android.webkit.ValueCallback;

import com.dorletec.template.WebViewActivity;

public final class ContextMenuCallback implements ValueCallback<String> {
    public final WebViewActivity activity;

    public ContextMenuCallback(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(String value) {
        WebViewActivity webViewActivity = this.activity;
        boolean flag = WebViewActivity.initialized;
        // "false" means the page did not handle the event, so the native menu is shown
        if (Checks.areEqual(value, "false") && !webViewActivity.isFinishing() && !webViewActivity.isDestroyed()) {
            webViewActivity.programmaticContextMenu = true;
            try {
                View view = webViewActivity.webView;
                if (view == null) {
                    Checks.throwUninitialized("webView");
                    throw null;
                }
                view.showContextMenu();
            } finally {
                webViewActivity.programmaticContextMenu = false;
            }
        }
    }
}
