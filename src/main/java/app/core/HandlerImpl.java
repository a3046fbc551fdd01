package app.core;

/** The playback thread's handler: a PlaybackError posted to its queue reports a playback error. */
public final class HandlerImpl {
    public final SerialExecutor messageQueue;

    public HandlerImpl(SerialExecutor messageQueue) {
        this.messageQueue = messageQueue;
    }
}
