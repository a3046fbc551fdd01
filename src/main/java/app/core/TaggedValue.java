package app.core;

/** Secret key material. */
public final class TaggedValue {
    public final Object value;

    /** The int is a tag of the wrapper's kind and is not kept. */
    public TaggedValue(Object value, int tag) {
        this.value = value;
    }
}
