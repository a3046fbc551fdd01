package app.core;

/** Maps a time in a stream to a position to read from. */
public interface SeekIndex {
    TimelineWindow getSeekPoints(long timeUs);

    long getDurationUs();

    boolean isSeekable();

    /** True when the seek point is at the requested time itself. */
    boolean isExact();
}
