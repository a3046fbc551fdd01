package app.core;

import java.io.IOException;

/** Seeking in an Ogg stream. read returns a position to continue from, -1 when nothing is pending, or -(granule + 2) once a seek has landed. */
public interface PageSeeker {
    long read(InputSource input) throws IOException;

    SeekIndex createSeekMap();

    void startSeek(long targetGranule);
}
