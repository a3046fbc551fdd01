/*
 * Copies a file into an HTTP request body as a suspendable loop. Its continuation frame keeps the
 * streams, buffer, callback and running count, so a resumed call continues the same copy.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

/** The file-transfer plugin's controller. */
public final class FileTransferController {
    /**
     * Writes file to request's body in chunks of bufferSize bytes, calling the suspending callback
     * with the bytes sent so far (from bytesSent) after each chunk.
     */
    public final Object uploadFileWithProgress(HttpURLConnection request, File file, long bytesSent, long bufferSize, Function2 callback, Continuation completion) {
        UploadFileContinuation frame;
        try {
            // A negative label marks re-entry after a suspension; subtracting Integer.MIN_VALUE
            // clears that sign bit.
            if (completion instanceof UploadFileContinuation && ((UploadFileContinuation) completion).label < 0) {
                frame = (UploadFileContinuation) completion;
                frame.label -= Integer.MIN_VALUE;
                // Rethrows any failure the callback resumed with, before reading on.
                ResultKt.throwOnFailure(frame.result);
            } else {
                frame = new UploadFileContinuation(this, completion);
                frame.request = request;
                frame.callback = callback;
                frame.bytesSent = bytesSent;
                frame.buffer = new byte[(int) bufferSize];
                // The streams are opened only on first entry; a resume reuses them.
                frame.input = new BufferedInputStream(new FileInputStream(file));
                frame.output = new BufferedOutputStream(request.getOutputStream());
            }
            int read;
            while ((read = frame.input.read(frame.buffer)) != -1) {
                frame.output.write(frame.buffer, 0, read);
                // Starting from bytesSent 0 with a 4096-byte buffer over 10000 bytes, full reads
                // report 4096, 8192, then 10000.
                frame.bytesSent += read;
                frame.label = 1;
                if (frame.callback.invoke(frame.bytesSent, frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            }
            // Closing the buffered output flushes its last bytes into the request.
            frame.input.close();
            frame.output.close();
            return Unit.INSTANCE;
        } catch (IOException e) {
            // IO failures leave unchecked, because the method declares no checked exceptions.
            throw new UncheckedIOException(e);
        }
    }
}
