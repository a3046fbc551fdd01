/*
 * Continuation frame for the controller's suspending toKotlinResult. invokeSuspend stores the
 * resumed result, sets the sign bit of label so the function treats the call as a resumption with
 * this frame, and calls it again. A suspended marker is passed through, and any other return value
 * is wrapped in a ResultBox.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "io.ionic.libs.iongeolocationlib.controller.IONGLOCController", f = "", l = 384, m = "toKotlinResult-gIAlu-s")
public final class ToKotlinResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final GeolocationController controller;

    public ToKotlinResultContinuation(GeolocationController controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object value = this.controller.toKotlinResult(null, this);
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new ResultBox<>(value);
    }
}
