package app.core;

/** A playback error: its type (2 unexpected), cause and error code (1003 timeout). */
public final class Message2 extends Exception {
    public final int type;
    public final int errorCode;

    public Message2(int type, Throwable cause, int errorCode) {
        super(cause);
        this.type = type;
        this.errorCode = errorCode;
    }
}
