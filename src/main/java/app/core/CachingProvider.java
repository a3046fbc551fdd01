package app.core;

/** Computes its source once, on the first get(), and hands out that one value after. */
public final class CachingProvider implements ValueSource {
    private static final Object UNSET = new Object();
    private volatile ValueSource source;
    private volatile Object value = UNSET;

    public CachingProvider(ValueSource source) {
        this.source = source;
    }

    @Override
    public Object get() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    result = source.get();
                    value = result;
                    source = null;
                }
            }
        }
        return result;
    }

    /** A source computed at most once, on its first get(). */
    public static ValueSource lazy(ValueSource source) {
        return source instanceof CachingProvider ? source : new CachingProvider(source);
    }
}
