package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdEventDispatcher extends Lambda implements Function1 {
    public final ActivityHost host;

    public AdEventDispatcher(ActivityHost activityHost) {
        super(1);
        this.host = activityHost;
    }

    @Override
    public final Object invoke(Object obj) {
        ExceptionInfo exceptionInfo = (ExceptionInfo) obj;
        Intrinsics.checkNotNullParameter(exceptionInfo, "");
        ActivityHost activityHost = this.host;
        activityHost.getExecutor().execute(new DispatchTask2(6, activityHost, exceptionInfo));
        return Unit.INSTANCE;
    }
}
