/*
 * A path-messaged FileNotFoundException that also keeps its cause.
 */
package app.core;

import java.io.FileNotFoundException;

/** No file at path. */
public final class FileNotFound extends FileNotFoundException {
    public FileNotFound(String path, Throwable cause) {
        super(path);
        // FileNotFoundException has no constructor that takes a cause.
        initCause(cause);
    }
}
