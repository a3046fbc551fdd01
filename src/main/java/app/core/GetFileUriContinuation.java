/*
 * Resumption object for the suspending getFileUri call, holding its result and state label between
 * suspensions and re-entering getFileUri when resumed.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "io.ionic.libs.ionfilesystemlib.IONFILEController", f = "", l = {57}, m = "getFileUri-gIAlu-s")
public final class GetFileUriContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FileUriResolver owner;

    public GetFileUriContinuation(FileUriResolver owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this call as a resumption rather than a fresh call,
        // under the Kotlin coroutine convention.
        this.label |= Integer.MIN_VALUE;
        Object fileUri = this.owner.getFileUri(null, this);
        if (fileUri == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fileUri;
        }
        // A finished value is wrapped in ResultBox; the suspended marker is passed back unwrapped.
        return new ResultBox<>(fileUri);
    }
}
