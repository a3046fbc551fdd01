/*
 * Zero-argument Kotlin function that passes the current element of a shared ObjectRef to a stored
 * callback. The ref is read when invoke runs, not at construction, so the callback gets whatever
 * was set into the ref last.
 */
package app.core;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DeferredInvokeAction extends Lambda implements Function0 {
    public final Lambda callback;
    public final Ref.ObjectRef<Result> resultRef;

    public DeferredInvokeAction(Function1<? super Result, Unit> callback, Ref.ObjectRef<Result> resultRef) {
        super(0);
        // The callback must be a Kotlin Lambda as well as a Function1; anything else throws
        // ClassCastException here.
        this.callback = (Lambda) callback;
        this.resultRef = resultRef;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ((Function1) this.callback).invoke(this.resultRef.element);
        return Unit.INSTANCE;
    }
}
