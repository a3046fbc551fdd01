package app.core;

@DebugMetadata(c = "io.ionic.libs.iongeolocationlib.controller.IONGLOCController", f = "", l = 384, m = "toKotlinResult-gIAlu-s")
public final class ToKotlinResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final GeolocationController controller;

    public ToKotlinResultContinuation(GeolocationController controller, ContinuationImpl completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object value = this.controller.toKotlinResult(null, this);
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result<>(value);
    }
}
