package app.core;

/** Receives an extractor's tracks and its seek map. */
public interface ExtractorSink {
    /** type: 1 audio, as in the callers. */
    TrackSink track(int id, int type);

    void endTracks();

    void seekMap(SeekIndex seekMap);
}
