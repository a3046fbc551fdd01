package app.core;

import java.io.EOFException;

/** Track sink that reads and discards all sample data. */
public final class StreamReadSink implements TrackSink {
    public final byte[] buffer = new byte[4096];

    @Override
    public final void format(TrackFormat format) {
    }

    @Override
    public final void sampleMetadata(long timeUs, int flags, int size, int offset, EncryptionInfo encryptionInfo) {
    }

    @Override
    public final void sampleData(ParsableByteArray data, int length, int part) {
        data.skipBytes(length);
    }

    /**
     * Reads at most 4096 bytes into a scratch buffer and drops them; at end of input it returns -1
     * when allowEnd is set, and otherwise throws EOFException.
     */
    @Override
    public final int sampleData(DataSourceReader reader, int length, boolean allowEnd) {
        try {
            int bytesRead = reader.read(buffer, 0, Math.min(4096, length));
            if (bytesRead == -1) {
                if (allowEnd) {
                    return -1;
                }
                throw new EOFException();
            }
            return bytesRead;
        } catch (Throwable e) {
            // Every Throwable passes through unchanged, including the checked EOFException.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
