package app.core;

/** A seekable source's timeline as StubTimeline declares it. */
public interface TimelineSource {
    long seekTo(long positionUs);

    TimelineWindow getWindow(long index);

    long getDurationUs();

    boolean isSeekable();

    long getStartTime();

    int getPeriodCount();
}
