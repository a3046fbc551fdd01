package app.core;

import com.onesignal.inAppMessages.internal.InAppMessage;
import com.onesignal.inAppMessages.internal.lifecycle.IInAppLifecycleEventHandler;
import com.onesignal.inAppMessages.internal.lifecycle.impl.IAMLifecycleService;
import com.onesignal.user.internal.subscriptions.ISubscriptionChangedHandler;
import com.onesignal.user.internal.subscriptions.impl.SubscriptionManager;
import com.onesignal.user.subscriptions.ISubscription;

import java.util.ListIterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Behaviour is chosen by caseIndex. The target and the argument must have the types the chosen
 * case casts them to, or a ClassCastException follows.
 */
public final class MultiCaseFunction implements Function1 {
    public final int caseIndex;
    public final Object target;

    public MultiCaseFunction(Object obj, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object param) {
        switch (this.caseIndex) {
            case 0:
                // The identity check stops a collection that contains itself from recursing
                // forever while its elements are rendered.
                if (param == ((BaseCollection) this.target)) {
                    return "(this Collection)";
                }
                return String.valueOf(param);
            case 1:
                Function1 next = (Function1) this.target;
                Payload it = (Payload) param;
                // The payload is passed on wrapped in Data, with both extra strings empty.
                next.invoke(new com.dorletec.template.ResultState.Data(it, "", ""));
                return Unit.INSTANCE;
            case 2:
                return IAMLifecycleService.b((InAppMessage) this.target, (IInAppLifecycleEventHandler) param);
            case 3:
                BottomSheetController bottomSheetController = (BottomSheetController) this.target;
                String changed = (String) param;
                Checks.checkNotNullParameter(changed, "changed");
                bottomSheetController.handler.post(new SwitchRunnable(12, bottomSheetController, changed));
                return Unit.INSTANCE;
            case 4:
                BackDispatcher backDispatcher = (BackDispatcher) this.target;
                BackEvent backEvent = (BackEvent) param;
                Checks.checkNotNullParameter(backEvent, "backEvent");
                DequeList<BackCallback> callbacks = backDispatcher.callbacks;
                // Iteration starts at the tail, so the most recently added enabled callback wins.
                ListIterator<BackCallback> listIterator = callbacks.listIterator(callbacks.getSize());
                Object obj;
                // find the last enabled callback
                while (true) {
                    if (!listIterator.hasPrevious()) {
                        obj = null;
                        break;
                    }
                    obj = listIterator.previous();
                    if (((BackCallback) obj).enabled) {
                        break;
                    }
                }
                BackCallback callback = (BackCallback) obj;
                // Any gesture still in progress is cancelled before a new one starts, so at most
                // one callback is ever in progress.
                if (backDispatcher.inProgressCallback != null) {
                    backDispatcher.onBackCancelled();
                }
                // This is stored even when null, which clears the in-progress slot when no
                // callback is enabled.
                backDispatcher.inProgressCallback = callback;
                if (callback != null) {
                    callback.handleOnBackStarted(backEvent);
                }
                return Unit.INSTANCE;
            default:
                return SubscriptionManager.d((ISubscription) this.target, (ISubscriptionChangedHandler) param);
        }
    }
}
