/*
 * Moves a directory as a suspend-style call. The move itself is handed to FileUriResolver.onIo
 * together with a continuation frame that remembers where to resume.
 */
package app.core;

import java.nio.file.Files;
import java.nio.file.Paths;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** The filesystem plugin's directory operations. */
public final class DirectoriesHelper {
    /** Moves the directory source to destination; Unit, or a failure. */
    public final Object moveDirectory(String source, String destination, Continuation completion) {
        // A frame with a negative label means this is a resumed call. Subtracting
        // Integer.MIN_VALUE restores the label; for example, MIN_VALUE + 1 becomes 1. The stored
        // result is then returned, unwrapped first if it sits in a ResultBox.
        if (completion instanceof MoveDirectoryContinuation && ((MoveDirectoryContinuation) completion).label < 0) {
            MoveDirectoryContinuation frame = (MoveDirectoryContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
            return frame.result instanceof ResultBox ? ((ResultBox) frame.result).value : frame.result;
        }
        MoveDirectoryContinuation frame = new MoveDirectoryContinuation(this, completion);
        frame.label = 1;
        return FileUriResolver.onIo(frame, () -> {
            // Without options, Files.move fails if the destination already exists. It also fails
            // for a non-empty directory whose entries would have to be copied, so it works as a
            // rename within one file store.
            Files.move(Paths.get(source), Paths.get(destination));
            return Unit.INSTANCE;
        });
    }
}
