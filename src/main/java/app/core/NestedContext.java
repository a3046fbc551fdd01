package app.core;

/**
 * The context a nested encoder gets: the field its value goes under, in the writer that owns it.
 */
public final class NestedContext {
    public final ProtobufWriter writer;
    public boolean written;
    public FieldDescriptor field;
    public boolean skipDefault;

    public NestedContext(ProtobufWriter writer) {
        this.writer = writer;
    }
}
