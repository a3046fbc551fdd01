package app.core;

/** A seek point: a time and the byte position reading starts from for it. */
public final class TimelineWindow {
    public final long timeUs;
    public final long position;

    public TimelineWindow(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
