/*
 * One Runnable class that runs one of many unrelated jobs, chosen by taskId, and casts target to
 * whatever type that job needs. A taskId that does not match its target fails with
 * ClassCastException only when run is called. The jobs include forwarding to a worker or service,
 * reporting a selector launch failure, rescheduling a bottom-sheet update, a polling loop, a
 * push-token sync loop, detaching a view and stopping speech recognition.
 */
package app.core;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.getcapacitor.community.speechrecognition.SpeechRecognition;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.core.internal.startup.StartupService;
import com.dorletec.template.PushProfileSync;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

public final class RunnableDispatcher implements Runnable {
    /**
     * Selects the switch branch; the target passed with it must be of the type that branch casts
     * to.
     */
    public final int taskId;
    public final Object target;

    public RunnableDispatcher(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        ViewGroup group = null;
        switch (taskId) {
            case 0:
                TaskHelper.execute((TaskHelper) target);
                return;
            case 1:
                // The worker's private state is its own; its public startWork runs this setup and
                // start of the delegate on the worker's background executor.
                ((ConstraintTrackingWorker) target).startWork();
                return;
            case 2:
                ((ActivityHost) target).getCallback().onError(new ErrorWrapper("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            case 3:
                CallbackHolder callbackHost = (CallbackHolder) target;
                CredentialCallback resultCallback = callbackHost.callback;
                // An unset callback raises Kotlin's uninitialized-property exception naming
                // "callback", so the throw after it is never reached.
                if (resultCallback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }
                resultCallback.onError(new ErrorWrapper("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            case 4:
                ((ActivityHost) target).getCallback().onError(new ErrorWrapper("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            case 5:
                ((Cancellable) target).cancel();
                return;
            case 6:
                BottomSheetController bottomSheetController = (BottomSheetController) target;
                bottomSheetController.updateState();
                View anchorView = bottomSheetController.anchorView;
                // The follow-up is posted only when the anchor view is visible and no post is
                // already pending. The postPending flag stops repeated runs from stacking several
                // delayed actions.
                if ((anchorView != null && anchorView.getVisibility() == View.VISIBLE) && !bottomSheetController.postPending) {
                    bottomSheetController.postPending = true;
                    bottomSheetController.handler.postDelayed(new DelayedAction(bottomSheetController, 3), 250L);
                    return;
                }
                return;
            case 7:
                PollingWorker pollingWorker = (PollingWorker) target;
                // The running flag is checked about once a second, and an interrupt during either
                // sleep ends the loop.
                while (pollingWorker.running.get()) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        break;
                    }
                    // Fetches only while started, not paused and ready; a fetch that throws counts
                    // as no result.
                    if (pollingWorker.started && !pollingWorker.paused && pollingWorker.ready) {
                        String result = null;
                        try {
                            result = pollingWorker.fetch();
                        } catch (Exception e) {
                            // a failed read is skipped
                        }
                        // After a non-null result, the loop waits 180 ms and fetches again,
                        // discarding that value; the callback always receives the first result.
                        if (result != null && pollingWorker.running.get()) {
                            try {
                                Thread.sleep(180L);
                            } catch (InterruptedException e) {
                                break;
                            }
                            try {
                                pollingWorker.fetch();
                            } catch (Exception e) {
                                // a failed read is skipped
                            }
                            pollingWorker.callback.invoke(result);
                        }
                    }
                }
                return;
            case 8:
                Context context = (Context) target;
                try {
                    // Waits 1.5 s, then blocks up to 30 s for the Firebase messaging token; a
                    // timeout or failure goes to the catch.
                    Thread.sleep(1500L);
                    String token = Tasks.await(FirebaseMessaging.getInstance().getToken(), 30L, TimeUnit.SECONDS);
                    // Drains sync requests: each pass clears pending under the lock and then
                    // syncs, so a request set during a sync causes another pass. Checking pending
                    // and clearing syncJob happen in one hold of the lock.
                    while (true) {
                        synchronized (PushProfileSync.LOCK) {
                            if (!PushProfileSync.pending) {
                                PushProfileSync.syncJob = null;
                                return;
                            }
                            PushProfileSync.pending = false;
                        }
                        Intrinsics.checkNotNull(context);
                        Intrinsics.checkNotNull(token);
                        // Runs outside the lock, so new requests can mark pending while a sync is
                        // in progress.
                        PushProfileSync.sync(context, token, true);
                    }
                } catch (Exception e) {
                    // Logs only the exception's class name, then clears syncJob under the lock,
                    // just as a normal finish does.
                    Log.w("CorvexaPush", "push profile sync deferred: ".concat(e.getClass().getSimpleName()));
                    synchronized (PushProfileSync.LOCK) {
                        PushProfileSync.syncJob = null;
                    }
                    return;
                }
            case 9:
                View child = (LinearLayout) target;
                ViewParent parent = child.getParent();
                // Removes the view only when its parent is a ViewGroup; a detached view is left as
                // is.
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                }
                if (group != null) {
                    group.removeView(child);
                }
                return;
            case 10:
                // The plugin's public stop does this stop task's work; its call hears only of a
                // failure to stop.
                SpeechRecognition plugin = (SpeechRecognition) target;
                // The call has a dangling callback id and empty options, so no result is returned
                // to any caller.
                plugin.stop(new PluginCall(null, SpeechRecognition.TAG, PluginCall.CALLBACK_ID_DANGLING, "stop", new JSObject()));
                return;
            case 11:
                // Starts the startable services on their own thread, as this lambda of scheduleStart does.
                ((StartupService) target).scheduleStart();
                return;
            // Every id outside 0 to 11, negative ones included, lands here.
            default:
                ((StartupTask) target).execute();
                return;
        }
    }
}
