package app.core;

/** Hands out the track ids of one program, and format ids "program/track" (or "track" without a program). */
public final class TrackIdGenerator {
    public final String prefix;
    public final int firstTrackId;
    public final int increment;
    public int trackId = Integer.MIN_VALUE;
    public String formatId;

    public TrackIdGenerator(int programNumber, int firstTrackId, int increment) {
        this.prefix = programNumber != Integer.MIN_VALUE ? programNumber + "/" : "";
        this.firstTrackId = firstTrackId;
        this.increment = increment;
    }

    public void generateNewId() {
        trackId = trackId == Integer.MIN_VALUE ? firstTrackId : trackId + increment;
        formatId = prefix + trackId;
    }

    public void checkInitialized() {
        Assertions.checkState(trackId != Integer.MIN_VALUE);
    }
}
