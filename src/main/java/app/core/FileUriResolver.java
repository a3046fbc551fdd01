package app.core;

import android.net.Uri;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** The filesystem plugin's controller: creates directories and gives file URIs. */
public final class FileUriResolver {
    /** Creates path (and its parents when options.recursive); Unit, or a failure. */
    public final Object createDirectory(Object path, Object options, Continuation completion) {
        if (completion instanceof CreateDirectoryContinuation && ((CreateDirectoryContinuation) completion).label < 0) {
            CreateDirectoryContinuation frame = (CreateDirectoryContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
            return frame.result instanceof ResultBox ? ((ResultBox) frame.result).value : frame.result;
        }
        CreateDirectoryContinuation frame = new CreateDirectoryContinuation(this, completion);
        frame.L$0 = path;
        frame.L$1 = (CreateOptions) options;
        frame.label = 1;
        return onIo(frame, () -> {
            if (frame.L$1.recursive) Files.createDirectories(Paths.get((String) path));
            else Files.createDirectory(Paths.get((String) path));
            return Unit.INSTANCE;
        });
    }

    /** The file: URI of path; a Uri, or a failure. */
    public final Object getFileUri(String path, Continuation completion) {
        if (completion instanceof GetFileUriContinuation && ((GetFileUriContinuation) completion).label < 0) {
            GetFileUriContinuation frame = (GetFileUriContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
            return frame.result instanceof ResultBox ? ((ResultBox) frame.result).value : frame.result;
        }
        GetFileUriContinuation frame = new GetFileUriContinuation(this, completion);
        frame.label = 1;
        return onIo(frame, () -> Uri.fromFile(new File(path).getCanonicalFile()));
    }

    /**
     * Runs work on the IO dispatcher and resumes frame with its value, or with its failure as a
     * value; both boxed, as a coroutine would take a bare failure for an exception.
     */
    public static Object onIo(Continuation frame, Callable<Object> work) {
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> {
            try {
                return new ResultBox<>(work.call());
            } catch (Throwable e) {
                return new ResultBox<>(ResultKt.createFailure(e));
            }
        }, frame);
    }
}
