package app.core;

/** ML Kit's logged error codes. */
public enum ErrorCode {
    NO_ERROR(0),
    MODEL_NOT_DOWNLOADED(100),
    UNKNOWN_ERROR(9999);

    public final int code;

    ErrorCode(int code) {
        this.code = code;
    }
}
