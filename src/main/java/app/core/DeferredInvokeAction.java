package app.core;

/**
 * Zero-argument action that forwards a stored result to a callback.
 */
public final class DeferredInvokeAction extends LambdaBase implements Action {
    public final LambdaBase callback;
    public final FailureInfo<ResultValue> resultRef;

    public DeferredInvokeAction(Callback<? super ResultValue, Unit> callback, FailureInfo<ResultValue> failureInfo) {
        super(0);
        this.callback = (LambdaBase) callback;
        this.resultRef = failureInfo;
    }

    @Override // app.core.Action
    public final Object invoke() {
        // The value is read at invocation, not at construction, so the callback sees the latest
        // value set on resultRef.
        Object value = this.resultRef.value;
        ((Callback) this.callback).invoke(value);
        return Unit.INSTANCE;
    }
}
