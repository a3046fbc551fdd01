/*
 * Calls suspending file, geolocation and upload helpers from Java by passing each one a
 * continuation inside runBlocking, then unwraps the value. Failures come back as Kotlin
 * Result.Failure objects. Their exceptions are checked directly, or after ExceptionMapper turns
 * them into FileAccessError types. Files live in a JUnit temporary folder, and the upload writes
 * into an in-memory HttpURLConnection body.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.YieldKt;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IonicContinuationsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The raw cast lets a Java lambda that takes a continuation serve as runBlocking's suspending
     * block. runBlocking then waits on this thread for the result.
     */
    private static Object block(Function2<CoroutineScope, Continuation, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) call);
    }

    /** Runs a suspending call to its end; its continuation frame boxes the value when it suspended. */
    private static Object run(Function2<CoroutineScope, Continuation, Object> call) throws InterruptedException {
        Object result = block(call);
        return result instanceof ResultBox ? ((ResultBox) result).value : result;
    }

    private static Throwable failure(Object value) {
        // Throws ClassCastException if the call succeeded, which fails the test.
        return ((Result.Failure) value).exception;
    }

    @Test
    public void createsAndMovesDirectories() throws Exception {
        FileUriResolver controller = new FileUriResolver();
        String nested = tmp.getRoot() + "/a/b";
        // With the recursive option true, the missing parent "a" is created along with "b".
        run((scope, c) -> controller.createDirectory(nested, new CreateOptions(true), c));
        assertTrue(new File(nested).isDirectory());
        String orphan = tmp.getRoot() + "/x/y";
        // With the option false, the missing parent "x" makes the call fail with
        // NoSuchFileException.
        assertTrue(failure(run((scope, c) -> controller.createDirectory(orphan, new CreateOptions(false), c))) instanceof NoSuchFileException);

        String moved = tmp.getRoot() + "/c";
        // The whole tree under "a" moves, so "b" is found under "c".
        run((scope, c) -> new DirectoriesHelper().moveDirectory(tmp.getRoot() + "/a", moved, c));
        assertTrue(new File(moved, "b").isDirectory());
    }

    @Test
    public void readsFilesAndTheirUriAndMetadata() throws Exception {
        File file = tmp.newFile("note.txt");
        Files.write(file.toPath(), "hi".getBytes(StandardCharsets.UTF_8));
        FileContentHelper content = new FileContentHelper();
        assertEquals("hi", run((scope, c) -> content.readFile(file.getPath(), StandardCharsets.UTF_8, c)));
        // A null charset returns the bytes as Base64: "hi" becomes "aGk=".
        assertEquals("aGk=", run((scope, c) -> content.readFile(file.getPath(), null, c)));
        // The URI is built from the canonical path, so the expected value canonicalizes the file
        // too.
        assertEquals(Uri.fromFile(file.getCanonicalFile()), run((scope, c) -> new FileUriResolver().getFileUri(file.getPath(), c)));

        LocalFilesHelper files = new LocalFilesHelper();
        // The attributes come from the file itself: "hi" is 2 bytes.
        assertEquals(2L, ((BasicFileAttributes) run((scope, c) -> files.getFileMetadata(file.getPath(), c))).size());
        Object missing = run((scope, c) -> files.getFileMetadata(tmp.getRoot() + "/none", c));
        assertTrue(failure(missing) instanceof FileNotFound);
        // ExceptionMapper turns FileNotFound into FileAccessError.NotFound.
        assertTrue(failure(ExceptionMapper.toResult(missing)) instanceof FileAccessError.NotFound);
    }

    @Test
    public void mapsFailuresToFileAccessErrors() {
        // Values that are not failures pass through unchanged.
        assertEquals("ok", ExceptionMapper.toResult("ok"));
        // A missing activity maps to NoHandler, while other exceptions, such as IOException, map
        // to Other.
        assertTrue(failure(ExceptionMapper.toResult(ResultKt.createFailure(new ActivityNotFoundException()))) instanceof FileAccessError.NoHandler);
        assertTrue(failure(ExceptionMapper.toResult(ResultKt.createFailure(new IOException()))) instanceof FileAccessError.Other);
    }

    @Test
    public void geolocationAwaitsItsTask() throws Exception {
        GeolocationController controller = new GeolocationController();
        // The value arrives 50 ms later, so the call must suspend and resume rather than read a
        // finished future.
        CompletableFuture<String> later = CompletableFuture.supplyAsync(() -> "here", CompletableFuture.delayedExecutor(50, TimeUnit.MILLISECONDS));
        assertEquals("here", run((scope, c) -> controller.toKotlinResult(later, c)));
        CompletableFuture<String> failing = CompletableFuture.supplyAsync(() -> {
            throw new IllegalStateException("off");
        }, CompletableFuture.delayedExecutor(50, TimeUnit.MILLISECONDS));
        // The failure carries the supplier's own message "off".
        assertEquals("off", failure(run((scope, c) -> controller.toKotlinResult(failing, c))).getMessage());
    }

    @Test
    public void uploadsInChunksReportingProgress() throws Exception {
        File file = tmp.newFile("upload.bin");
        byte[] bytes = "0123456789".getBytes(StandardCharsets.US_ASCII);
        Files.write(file.toPath(), bytes);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Output goes to an in-memory buffer, and connect and disconnect do nothing, so no network
        // is used.
        HttpURLConnection request = new HttpURLConnection(new URL("http://localhost/")) {
            @Override
            public OutputStream getOutputStream() {
                return body;
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
        List<Object> progress = new ArrayList<>();
        // Records the running total and yields, so the upload must cope with a callback that
        // suspends.
        Function2<Object, Continuation, Object> onProgress = (sent, c) -> {
            progress.add(sent);
            return YieldKt.yield(c);
        };
        // With 0L and 4L the ten bytes are reported in steps of 4: totals of 4, 8 and 10, the last
        // step being the remaining 2 bytes.
        block((scope, c) -> new FileTransferController().uploadFileWithProgress(request, file, 0L, 4L, onProgress, c));
        assertArrayEquals(bytes, body.toByteArray());
        assertEquals(List.of(4L, 8L, 10L), progress);
    }
}
