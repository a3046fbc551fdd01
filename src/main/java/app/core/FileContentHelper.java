package app.core;

import android.util.Base64;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import kotlin.coroutines.Continuation;

/** The filesystem plugin's file reads. */
public final class FileContentHelper {
    /** The file's text in charset, or its bytes as Base64 when charset is null; or a failure. */
    public final Object readFile(String path, Charset charset, Continuation completion) {
        if (completion instanceof ReadFileContinuation && ((ReadFileContinuation) completion).label < 0) {
            ReadFileContinuation frame = (ReadFileContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
            return frame.result instanceof ResultBox ? ((ResultBox) frame.result).value : frame.result;
        }
        ReadFileContinuation frame = new ReadFileContinuation(this, completion);
        frame.label = 1;
        return FileUriResolver.onIo(frame, () -> {
            byte[] bytes = Files.readAllBytes(Paths.get(path));
            return charset == null ? Base64.encodeToString(bytes, Base64.NO_WRAP) : new String(bytes, charset);
        });
    }
}
