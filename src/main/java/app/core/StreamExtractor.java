package app.core;

import java.io.IOException;

/** A container extractor: read returns 0 to go on, 1 to seek to seekPosition, -1 at the end. */
public interface StreamExtractor {
    boolean sniff(InputSource input) throws IOException;

    void init(ExtractorSink output);

    int read(InputSource input, SeekPosition seekPosition) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
