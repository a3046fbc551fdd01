package app.core;

import android.app.Activity;

import com.dorletec.template.WebViewActivity;

public final class WebViewActivityAction implements Action {
    public final int mode;
    public final WebViewActivity activity;
    public final Action action;

    public WebViewActivityAction(WebViewActivity activity, Action action, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Mode 0 posts an ActionRunnable with code 6, and any other mode posts an ActionTask with
        // code 11. Both return VoidResult without waiting for the posted work.
        switch (this.mode) {
            case 0: {
                Activity activity = this.activity;
                Action action = this.action;
                boolean activeFlag = WebViewActivity.instanceActive;
                activity.runOnUiThread(new ActionRunnable(action, 6));
                return VoidResult.INSTANCE;
            }
            default: {
                Activity activity = this.activity;
                Action action = this.action;
                boolean activeFlag = WebViewActivity.instanceActive;
                activity.runOnUiThread(new ActionTask(action, 11));
                return VoidResult.INSTANCE;
            }
        }
    }
}
