package app.core;

/** The seeker of an Ogg stream of unknown length: it cannot seek and has no duration. */
public final class FixedSeeker implements PageSeeker {
    /** kind: the case id the caller passes; this seeker has one behaviour. */
    public FixedSeeker(int kind) {
    }

    @Override
    public long read(InputSource input) {
        return -1;
    }

    @Override
    public SeekIndex createSeekMap() {
        return new UnseekableMap(-9223372036854775807L, 0);
    }

    @Override
    public void startSeek(long targetGranule) {
    }
}
