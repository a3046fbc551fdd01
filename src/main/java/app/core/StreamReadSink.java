package app.core;

import java.io.EOFException;

/** Track sink that reads and discards all sample data. */
public final class StreamReadSink implements TrackSink {
    public final byte[] buffer = new byte[4096];

    @Override
    public final void format(TrackFormat format) {
    }

    @Override
    public final void sampleMetadata(long j, int i, int i2, int i3, EncryptionInfo encryptionInfo) {
    }

    @Override
    public final void sampleData(ParsableByteArray data, int i, int i2) {
        data.skipBytes(i);
    }

    /**
     * Reads at most 4096 bytes into a scratch buffer and drops them; at end of input it returns -1
     * when z allows it, and otherwise throws EOFException.
     */
    @Override
    public final int sampleData(DataSourceReader reader, int i, boolean z) {
        try {
            int min = Math.min(4096, i);
            int b = reader.read(buffer, 0, min);
            if (b == -1) {
                if (z) {
                    return -1;
                }
                throw new EOFException();
            }
            return b;
        } catch (Throwable th) {
            // Every Throwable passes through unchanged, including the checked EOFException.
            throw rethrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
