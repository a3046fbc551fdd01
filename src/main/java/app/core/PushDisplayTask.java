/*
 * A Runnable that hands a push payload and its loaded images to PushPresenter.present for the
 * given activity. It holds everything needed to display the push, so it can be posted and run
 * later.
 */
package app.core;

import android.app.Activity;

import com.dorletec.template.PushHelper;
import com.dorletec.template.PushNotifier;
import com.dorletec.template.PushPayload;
import com.dorletec.template.PushPresenter;
import com.dorletec.template.PushReceiver;

/** Shows a push whose images TaskRunnable loaded, on the main thread, while its activity lives. */
public final class PushDisplayTask implements Runnable {
    public final Activity activity;
    public final PushReceiver.Listener listener;
    public final PushPayload payload;
    public final PushHelper.ImageSet images;
    public final PushNotifier.Callback callback;
    public final int mode;

    public PushDisplayTask(Activity activity, PushReceiver.Listener listener, PushPayload payload, PushHelper.ImageSet images, PushNotifier.Callback callback, int mode) {
        this.activity = activity;
        this.listener = listener;
        this.payload = payload;
        this.images = images;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The finishing check happens when the task runs, not when it is built. A push queued
        // before its activity began finishing is therefore dropped rather than shown on a closing
        // screen, and run does nothing else in that case.
        if (!activity.isFinishing()) PushPresenter.present(activity, payload, images);
    }
}
