/*
 * Singleton Encoder for NestedEntry values. Its static initializer builds a descriptor from
 * Protobuf properties tagged 1, 2 and 3.
 */
package app.core;

public final class NestedEntryEncoder implements Encoder {
    public static final NestedEntryEncoder INSTANCE = new NestedEntryEncoder();

    @Override
    public final void encode(Object value, Object writer) {
        NestedEntry nested = (NestedEntry) value;
        ProtoWriter context = (ProtoWriter) writer;
        throw null;
    }

    static {
        // Runs once at class load. The innermost annotation carries 1, and Descriptors.tag adds 2
        // and then 3 on the way out.
        Descriptors.build(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)), 2)), 3)));
    }
}
