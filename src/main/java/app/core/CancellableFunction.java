package app.core;

import android.os.CancellationSignal;

public final class CancellableFunction extends ArityLambda implements TwoArgFunction {
    /**
     * Shared instance with arity 2, matching the two parameters of invoke.
     */
    public static final CancellableFunction INSTANCE = new CancellableFunction(2);

    public CancellableFunction(int arity) {
        super(arity);
    }

    /**
     * p1 must be a CancellationSignal and p2 an Action, or the casts throw ClassCastException. The
     * method always returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        CancellationSignal signal = (CancellationSignal) p1;
        Action callback = (Action) p2;
        int supportState = CancellationSupport.state;
        int signalState = SignalSupport.state;
        CancellationSupport.setOnCancel(signal, callback);
        return Unit.INSTANCE;
    }
}
