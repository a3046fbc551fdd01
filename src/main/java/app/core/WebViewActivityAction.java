/*
 * Kotlin no-argument function that hands a stored action to the activity's UI thread, wrapped in
 * an ActionRunnable whose code depends on mode.
 */
package app.core;

import android.app.Activity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.dorletec.template.WebViewActivity;

public final class WebViewActivityAction implements Function0<Unit> {
    public final int mode;
    public final WebViewActivity activity;
    public final Function0 action;

    public WebViewActivityAction(WebViewActivity activity, Function0 action, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final Unit invoke() {
        // Mode 0 posts an ActionRunnable with code 6, and any other mode one with code 11. Both
        // return Unit without waiting for the posted work.
        switch (this.mode) {
            case 0: {
                Activity activity = this.activity;
                Function0 action = this.action;
                boolean activeFlag = WebViewActivity.initialized;
                // runOnUiThread runs the runnable at once when called on the UI thread, and
                // otherwise posts it to the UI thread's queue.
                activity.runOnUiThread(new ActionRunnable(action, 6));
                return Unit.INSTANCE;
            }
            default: {
                Activity activity = this.activity;
                Function0 action = this.action;
                boolean activeFlag = WebViewActivity.initialized;
                activity.runOnUiThread(new ActionRunnable(action, 11));
                return Unit.INSTANCE;
            }
        }
    }
}
