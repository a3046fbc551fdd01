package app.core;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.dorletec.template.PinLockActivity;

import java.lang.ref.Reference;
import kotlin.jvm.internal.Intrinsics;

public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toolbar menuItem = null;
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CredentialCallback<CredentialResponse, ErrorTag> callback = ((CallbackHolder) obj).callback;
                if (callback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }
                callback.onError(new ErrorWrapper("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                break;
            case 1:
                com.dorletec.template.TaskQueue taskQueue = (com.dorletec.template.TaskQueue) obj;
                taskQueue.scheduled = false;
                taskQueue.executor.execute(new ExecutorTask(taskQueue, 4));
                break;
            case 2:
                StatefulComponent component = (StatefulComponent) obj;
                component.stateController.registry.restore(component.pendingState);
                component.pendingState = null;
                break;
            case 3:
                com.dorletec.template.Prompts.Event event = (com.dorletec.template.Prompts.Event) obj;
                Reference reference = com.dorletec.template.PromptPresenter.currentActivity;
                if (reference != null) {
                    Activity activity = (Activity) reference.get();
                    if (activity != null) {
                        PromptPresenterState state = com.dorletec.template.PromptPresenter.state;
                        com.dorletec.template.PromptPresenter.present(activity,
                                new com.dorletec.template.Prompts.Action.Display(((com.dorletec.template.Prompts.Event.Show) event).payload));
                    }
                }
                break;
            case 4:
                DeferredTask deferredTask = (DeferredTask) obj;
                if (!deferredTask.running && !deferredTask.finished) {
                    deferredTask.start();
                }
                break;
            case 5:
                PinLockActivity pinLockActivity = (PinLockActivity) obj;
                View view = pinLockActivity.pinInput;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pinInput");
                    throw null;
                }
                view.animate().translationX(20.0f).setDuration(50L).withEndAction(new EndActionRunnable(pinLockActivity, 4)).start();
                break;
            case 6:
                ((TextInputLayout) obj).getEditText().requestLayout();
                break;
            default:
                Toolbar presenter = (Toolbar) obj;
                if (presenter != null) {
                    menuItem = presenter.hasExpandedActionView() ? presenter : null;
                }
                if (menuItem != null) {
                    menuItem.collapseActionView();
                }
                break;
        }
    }
}
