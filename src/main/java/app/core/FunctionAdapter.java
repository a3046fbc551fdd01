/*
 * Single Kotlin Function1 whose kind, fixed at construction, picks what invoke does with target
 * and value. target must be of the type that case casts to. Kinds outside 0 to 6 all take the
 * RecyclerView branch.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.common.JSONObjectExtensionsKt;
import com.onesignal.user.internal.PushSubscription;
import com.onesignal.user.state.IUserStateObserver;
import com.onesignal.user.state.UserChangedState;
import com.onesignal.user.state.UserState;
import com.onesignal.user.subscriptions.IPushSubscriptionObserver;
import com.onesignal.user.subscriptions.PushSubscriptionChangedState;
import com.dorletec.template.WebViewActivity;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

public final class FunctionAdapter implements Function1 {
    public final int kind;
    public final Object target;

    public FunctionAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            // Stores the integer into the shared IntRef, so the caller can read it after the
            // lambda runs.
            case 0:
                ((Ref.IntRef) this.target).element = (Integer) value;
                return Unit.INSTANCE;
            case 1:
                // Copies the target map's entries into the given JSONObject.
                JSONObjectExtensionsKt.putMap((JSONObject) value, (Map) this.target);
                return Unit.INSTANCE;
            case 2:
                OptionList.Entry entry = (OptionList.Entry) value;
                // Returns the entry key's index in the target list, or -1 if the key is absent.
                return Integer.valueOf(((List) this.target).indexOf(entry.key));
            case 3:
                return ((SelectionList.Handler) this.target).handle((Integer) value);
            case 4:
                ((Ref.ObjectRef) this.target).element = JSONObjectExtensionsKt.safeBool((JSONObject) value, "enabled");
                return Unit.INSTANCE;
            case 5:
                PushSubscription subscription = (PushSubscription) this.target;
                ((IPushSubscriptionObserver) value).onPushSubscriptionChange(new PushSubscriptionChangedState(subscription.getSavedState(), subscription.refreshState()));
                return Unit.INSTANCE;
            case 6:
                ((IUserStateObserver) value).onUserStateChange(new UserChangedState((UserState) this.target));
                return Unit.INSTANCE;
            default:
                // Scrolls the list so that the given item position is shown.
                RecyclerView recyclerView = (RecyclerView) this.target;
                int position = (Integer) value;
                boolean flag = WebViewActivity.initialized;
                recyclerView.scrollToPosition(position);
                return Unit.INSTANCE;
        }
    }
}
