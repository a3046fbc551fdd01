/*
 * Continuation state for the suspending uploadFileWithProgress in FileTransferController. Its
 * fields keep the streams, buffer, counters and callback across suspension points, and label
 * records where execution resumes.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.net.HttpURLConnection;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "io.ionic.libs.ionfiletransferlib.IONFLTRController", f = "IONFLTRController.kt", l = 238, m = "uploadFileWithProgress")
public final class UploadFileContinuation extends ContinuationImpl {
    public FileTransferController savedController;
    public BufferedOutputStream output;
    public long bytesSent;
    public ProgressReader progress;
    public byte[] buffer;
    public Closeable closeable;
    public Function2 callback;
    public HttpURLConnection request;
    public BufferedInputStream input;
    public int label;
    public Object result;
    public final FileTransferController controller;

    public UploadFileContinuation(FileTransferController controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resume, so uploadFileWithProgress reuses this
        // continuation instead of creating a new one.
        label |= Integer.MIN_VALUE;
        return controller.uploadFileWithProgress(null, null, 0L, 0L, null, this);
    }
}
