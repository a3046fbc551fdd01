package app.core;

/** The channel a CoroutineChannel sends into. */
public interface ChannelBuffer {
    boolean closeOrCancel(boolean cancel, Throwable cause);

    boolean close(Throwable cause);
}
