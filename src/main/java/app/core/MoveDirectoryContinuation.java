package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "io.ionic.libs.ionfilesystemlib.helper.IONFILEDirectoriesHelper",
        f = "IONFILEDirectoriesHelper.kt",
        l = {95},
        m = "moveDirectory-0E7RQCE"
)
public final class MoveDirectoryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DirectoriesHelper helper;

    public MoveDirectoryContinuation(DirectoriesHelper helper, Continuation completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object moveResult = this.helper.moveDirectory(null, null, this);
        return moveResult == CoroutineSingletons.COROUTINE_SUSPENDED ? moveResult : new ResultBox<>(moveResult);
    }
}
