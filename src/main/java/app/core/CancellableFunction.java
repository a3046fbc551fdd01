package app.core;

import android.os.CancellationSignal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CancellableFunction extends Lambda implements Function2 {
    /**
     * Shared instance with arity 2, matching the two parameters of invoke.
     */
    public static final CancellableFunction INSTANCE = new CancellableFunction(2);

    public CancellableFunction(int arity) {
        super(arity);
    }

    /**
     * rawSignal must be a CancellationSignal and rawCallback a Function0, or the casts throw
     * ClassCastException. The method always returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object rawSignal, Object rawCallback) {
        CancellationSignal signal = (CancellationSignal) rawSignal;
        Function0 callback = (Function0) rawCallback;
        CancellationSupport.runUnlessCancelled(signal, callback);
        return Unit.INSTANCE;
    }
}
