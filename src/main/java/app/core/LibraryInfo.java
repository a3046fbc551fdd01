package app.core;

/** Version of the media library the extractors belong to. */
public final class LibraryInfo {
    public static final int VERSION = 1;
}
