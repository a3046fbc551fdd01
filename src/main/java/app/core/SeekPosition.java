package app.core;

/** The byte position an extractor asks its caller to continue reading from. */
public final class SeekPosition {
    public long position;
}
