/*
 * Serves as its own seek map. startSeek picks a table point, and the next read reports that
 * point's granule once, then clears it.
 */
package app.core;

/** Seeks FLAC in Ogg through the stream's SEEKTABLE, whose points give sample numbers (granules) and byte offsets. */
public final class HeaderSeeker implements PageSeeker, SeekIndex {
    public final long[] sampleNumbers;
    public final long[] offsets;
    public final int sampleRate;
    public final long totalSamples;
    /**
     * The table's offsets count from here; FlacStreamReader sets it when it sees the first audio
     * frame.
     */
    public long firstFrameOffset = -1;
    public long pendingSeekGranule = -1;

    public HeaderSeeker(int points, int sampleRate, long totalSamples) {
        this.sampleNumbers = new long[points];
        this.offsets = new long[points];
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }

    @Override
    public long read(InputSource input) {
        long granule = pendingSeekGranule;
        pendingSeekGranule = -1;
        // -1 means nothing is pending, so granule g returns as -(g + 2): 0 gives -2, and 44100
        // gives -44102.
        return granule >= 0 ? -(granule + 2) : -1;
    }

    @Override
    public SeekIndex createSeekMap() {
        return this;
    }

    @Override
    public void startSeek(long targetGranule) {
        // Snaps to the point at or before the target; this needs at least one point, which
        // FlacStreamReader checks.
        pendingSeekGranule = sampleNumbers[pointBefore(targetGranule)];
    }

    @Override
    public TimelineWindow getSeekPoints(long timeUs) {
        // At 44100 Hz, 2500000 us is sample 110250; with points at 0 and 88200 this picks 88200,
        // reported as 2000000 us.
        int i = pointBefore(timeUs * sampleRate / 1000000L);
        return new TimelineWindow(sampleNumbers[i] * 1000000L / sampleRate, firstFrameOffset + offsets[i]);
    }

    // The last point at or before the sample; placeholder points (-1) end the table.
    private int pointBefore(long sample) {
        int i = 0;
        while (i + 1 < sampleNumbers.length && sampleNumbers[i + 1] >= 0 && sampleNumbers[i + 1] <= sample) {
            i++;
        }
        return i;
    }

    @Override
    public long getDurationUs() {
        return totalSamples * 1000000L / sampleRate;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public boolean isExact() {
        // Seeks land on a table point at or before the target, not exactly on it.
        return false;
    }
}
