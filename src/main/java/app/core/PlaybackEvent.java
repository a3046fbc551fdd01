package app.core;

/** The player is stuck: type 1 is buffering that has not moved for timeoutMs. */
public final class PlaybackEvent extends IllegalStateException {
    public final int type;
    public final int timeoutMs;

    public PlaybackEvent(int type, int timeoutMs) {
        this.type = type;
        this.timeoutMs = timeoutMs;
    }
}
