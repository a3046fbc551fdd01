package app.core;

import com.dorletec.template.WebViewActivity;

/**
 * Kind 0 reapplies the preferred orientation, kind 1 shows the NFC ready-to-write message, and any
 * other kind calls update(). There is no finishing or destroyed check here.
 */
public final class WebViewAction implements Runnable {
    public final int kind;
    public final WebViewActivity activity;

    public WebViewAction(WebViewActivity activity, int k) {
        this.kind = k;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WebViewActivity activity = this.activity;
                boolean initialized = WebViewActivity.initialized;
                activity.setRequestedOrientation(activity.preferredOrientation());
                break;
            case 1:
                WebViewActivity activity2 = this.activity;
                UiMessages.show(MessageKey.NFC_READY_WRITE, new Object[0], activity2, 0);
                break;
            default:
                WebViewActivity activity3 = this.activity;
                boolean wasInitialized = WebViewActivity.initialized;
                activity3.update();
                break;
        }
    }
}
