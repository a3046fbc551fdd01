package app.core;

/** Reads one elementary stream of a transport or program stream into a track. */
public interface ElementaryStreamReader {
    void consume(ParsableByteArray data);

    void packetStarted(int flags, long timeUs);

    void packetFinished(boolean isEndOfInput);

    void createTracks(ExtractorSink extractorOutput, TrackIdGenerator idGenerator);

    void seek();
}
