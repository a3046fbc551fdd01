/*
 * Function1 whose branch is picked by caseIndex, each branch pairing the captured target with the
 * argument. Index 0 renders collection elements while guarding against self-reference, and index 1
 * wraps a Payload in a ResultState.Data for the next function. Index 2 and the default case notify
 * OneSignal handlers that a message was displayed or a subscription was added. Index 3 posts a
 * change to a bottom-sheet handler, and index 4 forwards a back-start event to a dispatcher. Types
 * are fixed per case, so a wrong pairing throws ClassCastException.
 */
package app.core;

import com.onesignal.inAppMessages.internal.InAppMessage;
import com.onesignal.inAppMessages.internal.lifecycle.IInAppLifecycleEventHandler;
import com.onesignal.user.internal.subscriptions.ISubscriptionChangedHandler;
import com.onesignal.user.subscriptions.ISubscription;

import androidx.activity.BackEventCompat;
import androidx.activity.OnBackPressedDispatcher;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MultiCaseFunction implements Function1 {
    public final int caseIndex;
    public final Object target;

    public MultiCaseFunction(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke(Object param) {
        switch (this.caseIndex) {
            case 0:
                // The identity check stops endless recursion when a collection contains itself, so
                // such a list prints as "[(this Collection)]".
                if (param == ((AbstractCollection) this.target)) {
                    return "(this Collection)";
                }
                return String.valueOf(param);
            case 1:
                Function1 next = (Function1) this.target;
                Payload payload = (Payload) param;
                // The payload is passed on with both remaining Data arguments set to empty
                // strings.
                next.invoke(new com.dorletec.template.ResultState.Data(payload, "", ""));
                return Unit.INSTANCE;
            case 2:
                ((IInAppLifecycleEventHandler) param).onMessageWasDisplayed((InAppMessage) this.target);
                return Unit.INSTANCE;
            case 3:
                BottomSheetController bottomSheetController = (BottomSheetController) this.target;
                String changed = (String) param;
                Intrinsics.checkNotNullParameter(changed, "changed");
                // Posting means the change is handled later on the handler's looper, not before
                // this call returns.
                bottomSheetController.handler.post(new SwitchRunnable(12, bottomSheetController, changed));
                return Unit.INSTANCE;
            case 4:
                // The dispatcher's callback list is its own; its public dispatchOnBackStarted hands
                // the event to the most recently added enabled callback, as this lambda does.
                BackEventCompat backEvent = (BackEventCompat) param;
                Intrinsics.checkNotNullParameter(backEvent, "backEvent");
                ((OnBackPressedDispatcher) this.target).dispatchOnBackStarted(backEvent);
                return Unit.INSTANCE;
            // Index 5 and any other unlisted index land here.
            default:
                ((ISubscriptionChangedHandler) param).onSubscriptionAdded((ISubscription) this.target);
                return Unit.INSTANCE;
        }
    }
}
