package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.common.JSONObjectExtensionsKt;
import com.onesignal.core.internal.backend.impl.ParamsBackendService;
import com.onesignal.user.internal.UserManager;
import com.onesignal.user.internal.subscriptions.impl.SubscriptionManager;
import com.onesignal.user.state.IUserStateObserver;
import com.onesignal.user.state.UserState;
import com.onesignal.user.subscriptions.IPushSubscriptionObserver;
import com.onesignal.user.subscriptions.ISubscription;
import com.dorletec.template.WebViewActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class FunctionAdapter implements Callback {
    public final int kind;
    public final Object target;

    public FunctionAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((IntHolder) this.target).value = (Integer) obj;
                return Unit.INSTANCE;
            case 1:
                return JSONObjectExtensionsKt.a((Map) this.target, (JSONObject) obj);
            case 2:
                OptionList.Entry entry = (OptionList.Entry) obj;
                return Integer.valueOf(((List) this.target).indexOf(entry.key));
            case 3:
                return ((SelectionList.Handler) this.target).handle((Integer) obj);
            case 4:
                return ParamsBackendService.d((ParamsCallback) this.target, (JSONObject) obj);
            case 5:
                return SubscriptionManager.c((ISubscription) this.target, (IPushSubscriptionObserver) obj);
            case 6:
                return UserManager.a((UserState) this.target, (IUserStateObserver) obj);
            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                int position = (Integer) obj;
                boolean flag = WebViewActivity.globalFlag;
                recyclerView.i0(position);
                return Unit.INSTANCE;
        }
    }
}
