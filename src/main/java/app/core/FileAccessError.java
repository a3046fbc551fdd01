/*
 * Splits a failed file operation into three kinds, each a checked exception wrapping the
 * underlying cause.
 */
package app.core;

/** A failed file operation, as ExceptionMapper sorts it. */
public abstract class FileAccessError extends Exception {
    /**
     * Private, so only these nested classes can call it, which makes the three kinds the only
     * subclasses.
     */
    private FileAccessError(Throwable cause) {
        super(cause);
    }

    public static final class NotFound extends FileAccessError {
        public NotFound(Throwable cause) {
            super(cause);
        }
    }

    public static final class NoHandler extends FileAccessError {
        public NoHandler(Throwable cause) {
            super(cause);
        }
    }

    public static final class Other extends FileAccessError {
        public Other(Throwable cause) {
            super(cause);
        }
    }
}
