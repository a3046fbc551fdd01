/*
 * Forwards every SeekIndex query to a wrapped delegate unchanged; getSeekPoints and getDurationUs
 * are not final, so a subclass can override just those while isSeekable and isExact stay
 * delegated.
 */
package app.core;

public class ForwardingSeekMap implements SeekIndex {
    public final SeekIndex delegate;

    public ForwardingSeekMap(SeekIndex delegate) {
        this.delegate = delegate;
    }

    @Override
    public TimelineWindow getSeekPoints(long timeUs) {
        return this.delegate.getSeekPoints(timeUs);
    }

    @Override
    public long getDurationUs() {
        return this.delegate.getDurationUs();
    }

    @Override
    public final boolean isSeekable() {
        return this.delegate.isSeekable();
    }

    @Override
    public final boolean isExact() {
        return this.delegate.isExact();
    }
}
