package app.core;

/** The subtitle track a CueEncoder writes to: the track's format, a scratch buffer and the output. */
public final class SubtitleParser {
    public final TrackSink output;
    public final ParsableByteArray scratch = new ParsableByteArray(0);
    public TrackFormat currentFormat;

    public SubtitleParser(TrackSink output, TrackFormat currentFormat) {
        this.output = output;
        this.currentFormat = currentFormat;
    }
}
