package app.core;

/** Provider of one instance; also a lock that holds a value. */
public final class ValueHolder implements ValueSource {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
