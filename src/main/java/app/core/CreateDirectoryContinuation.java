/*
 * Holds the suspended state of a createDirectory call on FileUriResolver: label records where the
 * call stopped, and L$0, L$1 and result keep what it needs on resume. Resuming enters
 * invokeSuspend, which calls back into createDirectory with this object.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "io.ionic.libs.ionfilesystemlib.IONFILEController", f = "IONFILEController.kt", l = {300, 84}, m = "createDirectory-0E7RQCE")
public final class CreateDirectoryContinuation extends ContinuationImpl {
    public int label;
    public Object L$0;
    public CreateOptions L$1;
    public Object result;
    public final FileUriResolver this$0;

    public CreateDirectoryContinuation(FileUriResolver fileUriResolver, Continuation completion) {
        super(completion);
        this.this$0 = fileUriResolver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this continuation as being resumed, so
        // createDirectory reads its state from these fields rather than the null arguments passed
        // here.
        this.label |= Integer.MIN_VALUE;
        Object value = this.this$0.createDirectory(null, null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        // A finished value is wrapped in ResultBox, while a suspension marker is passed through
        // unchanged.
        return new ResultBox<>(value);
    }
}
