package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "io.ionic.libs.ionfilesystemlib.helper.IONFILEContentHelper", f = "IONFILEContentHelper.kt", l = {39}, m = "readFile-0E7RQCE")
public final class ReadFileContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FileContentHelper helper;

    public ReadFileContinuation(FileContentHelper helper, Continuation completion) {
        super(completion);

        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object readResult = this.helper.readFile(null, null, this);
        return readResult == CoroutineSingletons.COROUTINE_SUSPENDED ? readResult : new ResultBox<>(readResult);
    }
}
