package app.core;

public final class AudioWriteException extends Exception {
    public final boolean retryable;
    public final int code;

    public AudioWriteException(int code, boolean retryable) {
        // The capacity is the digit count of code plus the 26-character prefix. Code -1 gives 2 +
        // 26 = 28.
        super(Concat.append(new StringBuilder(String.valueOf(code).length() + 26), "AudioOutput write failed: ", code));
        this.retryable = retryable;
        this.code = code;
    }
}
