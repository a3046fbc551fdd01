/*
 * Runnable that performs one of three WebViewActivity actions chosen by kind: reapply the
 * preferred orientation, show a short NFC-ready toast, or call update for any other kind.
 */
package app.core;

import android.widget.Toast;

import com.dorletec.template.WebViewActivity;

public final class WebViewAction implements Runnable {
    public final int kind;
    public final WebViewActivity activity;

    public WebViewAction(WebViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WebViewActivity activity = this.activity;
                boolean initialized = WebViewActivity.initialized;
                // The orientation is read from the activity on each run, so it reflects the
                // preference at that moment.
                activity.setRequestedOrientation(activity.preferredOrientation());
                break;
            case 1:
                // The message key is shown with an empty argument array, so no format values are
                // filled in.
                UiMessages.show(MessageKey.NFC_READY_WRITE, new Object[0], this.activity, Toast.LENGTH_SHORT);
                break;
            default:
                boolean wasInitialized = WebViewActivity.initialized;
                this.activity.update();
                break;
        }
    }
}
