/*
 * Implements TimelineSource with every method ending in throw null. An instance can be created,
 * but each call raises a NullPointerException instead of returning a value.
 */
package app.core;

public final class StubTimeline implements TimelineSource {
    @Override
    public final long seekTo(long positionUs) {
        throw null;
    }

    @Override
    public final TimelineWindow getWindow(long index) {
        throw null;
    }

    @Override
    public final long getDurationUs() {
        throw null;
    }

    @Override
    public final boolean isSeekable() {
        throw null;
    }

    @Override
    public final long getStartTime() {
        throw null;
    }

    @Override
    public final int getPeriodCount() {
        throw null;
    }
}
