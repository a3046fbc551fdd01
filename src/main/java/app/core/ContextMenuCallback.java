/*
 * Handles the page script's answer about a context-menu event and shows the native menu on the
 * WebView when the answer is "false" and the activity is still alive.
 */
package app.core;

import android.view.View;
import android.webkit.ValueCallback;

import com.dorletec.template.WebViewActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ContextMenuCallback implements ValueCallback<String> {
    public final WebViewActivity activity;

    public ContextMenuCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(String value) {
        WebViewActivity webViewActivity = this.activity;
        boolean flag = WebViewActivity.initialized;
        // "false" means the page did not handle the event, so the native menu is shown
        if (Intrinsics.areEqual(value, "false") && !webViewActivity.isFinishing() && !webViewActivity.isDestroyed()) {
            // The flag is raised only while showContextMenu runs and is cleared in finally, even
            // if showing throws. Code that reads it during the call can tell this menu apart from
            // one opened another way.
            webViewActivity.programmaticContextMenu = true;
            try {
                View view = webViewActivity.webView;
                // webView is a late-initialized property, so null means it was never assigned and
                // access throws.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                view.showContextMenu();
            } finally {
                webViewActivity.programmaticContextMenu = false;
            }
        }
    }
}
