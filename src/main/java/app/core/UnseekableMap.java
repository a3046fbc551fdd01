package app.core;

/** The seek map of a stream that can only be read from its start. */
public final class UnseekableMap implements SeekIndex {
    public final long durationUs;
    public final long startPosition;

    public UnseekableMap(long durationUs, long startPosition) {
        this.durationUs = durationUs;
        this.startPosition = startPosition;
    }

    @Override
    public TimelineWindow getSeekPoints(long timeUs) {
        return new TimelineWindow(0, startPosition);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public boolean isExact() {
        return false;
    }
}
