package app.core;

/** Receives one track's format and samples from an extractor. */
public interface TrackSink {
    void format(TrackFormat format);

    /** Takes length bytes from data's position on; part tells the main data (0) from supplemental data. */
    void sampleData(ParsableByteArray data, int length, int part);

    /** Reads at most length bytes from reader; -1 at the end of input when allowEnd is set. */
    int sampleData(DataSourceReader reader, int length, boolean allowEnd);

    void sampleMetadata(long timeUs, int flags, int size, int offset, EncryptionInfo encryptionInfo);

    default void sampleData(int length, ParsableByteArray data) {
        sampleData(data, length, 0);
    }
}
