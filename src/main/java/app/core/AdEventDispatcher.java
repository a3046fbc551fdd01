/*
 * Adapts a one-argument Kotlin function into a handoff. Each ExceptionInfo it receives is wrapped
 * in a DispatchTask2 together with the host and run on the host's executor, so invoke returns Unit
 * without waiting for that work.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdEventDispatcher extends Lambda implements Function1 {
    public final ActivityHost host;

    public AdEventDispatcher(ActivityHost host) {
        super(1);
        this.host = host;
    }

    @Override
    public final Object invoke(Object arg) {
        ExceptionInfo exceptionInfo = (ExceptionInfo) arg;
        Intrinsics.checkNotNullParameter(exceptionInfo, "");
        host.getExecutor().execute(new DispatchTask2(6, host, exceptionInfo));
        return Unit.INSTANCE;
    }
}
