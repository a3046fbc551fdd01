/*
 * Single Runnable whose kind, fixed at construction, picks one of eight UI or scheduling actions
 * on target. target must match the type that case casts to, and kinds above 6 all take the Toolbar
 * branch.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.dorletec.template.PinLockActivity;
import com.dorletec.template.PromptPresenter;
import com.dorletec.template.Prompts;
import com.dorletec.template.TaskQueue;

import java.lang.ref.Reference;
import kotlin.jvm.internal.Intrinsics;

public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Toolbar expanded = null;
        switch (kind) {
            case 0:
                // The callback is a late-initialized property; if it was never set, access throws
                // instead of reporting the error.
                CredentialCallback<CredentialResponse, ErrorTag> callback = ((CallbackHolder) target).callback;
                if (callback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }
                callback.onError(new ErrorWrapper("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                break;
            case 1:
                TaskQueue taskQueue = (TaskQueue) target;
                // The scheduled flag is cleared before the ExecutorTask is submitted to the
                // queue's executor.
                taskQueue.scheduled = false;
                taskQueue.executor.execute(new ExecutorTask(taskQueue, 4));
                break;
            case 2:
                StatefulComponent component = (StatefulComponent) target;
                component.stateController.registry.restore(component.pendingState);
                // The pending state is cleared after restoring, so a later run does not restore it
                // a second time.
                component.pendingState = null;
                break;
            case 3:
                Prompts.Event event = (Prompts.Event) target;
                // The activity is held through a Reference; if the reference or its activity is
                // gone, nothing is shown. The event must be a Show event for the cast to succeed.
                Reference reference = PromptPresenter.currentActivity;
                if (reference != null) {
                    Activity activity = (Activity) reference.get();
                    if (activity != null) {
                        PromptPresenter.present(activity,
                                new Prompts.Action.Display(((Prompts.Event.Show) event).payload));
                    }
                }
                break;
            case 4:
                DeferredTask deferredTask = (DeferredTask) target;
                // Starts the task only when it is neither running nor finished, so repeated runs
                // do not restart it.
                if (!deferredTask.running && !deferredTask.finished) {
                    deferredTask.start();
                }
                break;
            case 5:
                PinLockActivity pinLockActivity = (PinLockActivity) target;
                View view = pinLockActivity.pinInput;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pinInput");
                    throw null;
                }
                // Moves the PIN field 20 pixels along x over 50 ms, then chains an
                // EndActionRunnable of kind 4 for the next step.
                view.animate().translationX(20.0f).setDuration(50L).withEndAction(new EndActionRunnable(pinLockActivity, 4)).start();
                break;
            case 6:
                ((TextInputLayout) target).getEditText().requestLayout();
                break;
            default:
                Toolbar toolbar = (Toolbar) target;
                // A null toolbar, or one without an expanded action view, is left unchanged.
                if (toolbar != null) {
                    expanded = toolbar.hasExpandedActionView() ? toolbar : null;
                }
                if (expanded != null) {
                    expanded.collapseActionView();
                }
                break;
        }
    }
}
