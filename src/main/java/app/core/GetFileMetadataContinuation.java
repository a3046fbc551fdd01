/*
 * Coroutine continuation for a suspended getFileMetadata call on LocalFilesHelper. On resumption
 * it stores the result, sets the sign bit of label, and calls getFileMetadata again with itself.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "io.ionic.libs.ionfilesystemlib.helper.IONFILELocalFilesHelper", f = "IONFILELocalFilesHelper.kt", l = {107}, m = "getFileMetadata-gIAlu-s")
public final class GetFileMetadataContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LocalFilesHelper service;

    public GetFileMetadataContinuation(LocalFilesHelper service, Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption, which lets getFileMetadata tell it
        // apart from a first call made with this continuation.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.service.getFileMetadata(null, this);
        // A suspension marker passes through unchanged, and any other outcome is wrapped in
        // ResultBox.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new ResultBox(outcome);
    }
}
