/*
 * Checked exception for a failed audio output write; it keeps the failure code, which also appears
 * in its message, and a retryable flag set by the caller.
 */
package app.core;

public final class AudioWriteException extends Exception {
    public final boolean retryable;
    public final int code;

    public AudioWriteException(int code, boolean retryable) {
        super("AudioOutput write failed: " + code);
        this.retryable = retryable;
        this.code = code;
    }
}
