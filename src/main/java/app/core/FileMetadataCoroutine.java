/*
 * Kotlin suspend lambda that reads metadata for a file path and returns it wrapped in a ResultBox.
 * create copies the lambda for a new coroutine scope, invoke creates that copy and runs it at
 * once, and invokeSuspend does all the work synchronously without suspending. A missing file, or
 * any error thrown while reading, becomes a Kotlin failure value inside the box instead of
 * propagating.
 */
package app.core;

import java.io.File;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "io.ionic.libs.ionfilesystemlib.helper.IONFILELocalFilesHelper$getFileMetadata$2", f = "IONFILELocalFilesHelper.kt", l = {}, m = "invokeSuspend")
public final class FileMetadataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;
    // Set by create on each fresh copy, so the path is shared between copies while the scope
    // belongs to one invocation.
    public Object scope;

    public FileMetadataCoroutine(String path, Continuation<? super FileMetadataCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.path = path;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        FileMetadataCoroutine coroutine = new FileMetadataCoroutine(path, (Continuation) continuation);
        coroutine.scope = scope;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FileMetadataCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object outcome;
        // Rethrows if the resumed value is already a failure; otherwise the work continues.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            File file = new File(path);
            if (!file.exists()) {
                // The missing-file error is caught just below, so it reaches the caller as a
                // failure result rather than as a thrown exception.
                throw new FileNotFound(path, null);
            }
            outcome = FileUtils.readMetadata(file);
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }
        // Success and failure both come back through ResultBox.
        return new ResultBox(outcome);
    }
}
