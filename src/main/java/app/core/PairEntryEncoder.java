/*
 * Singleton Encoder for PairEntry values. Its static initializer builds a descriptor from Protobuf
 * properties tagged 1, 2 and 3.
 */
package app.core;

public final class PairEntryEncoder implements Encoder {
    public static final PairEntryEncoder INSTANCE = new PairEntryEncoder();

    @Override
    public final void encode(Object value, Object writer) {
        PairEntry pair = (PairEntry) value;
        ProtoWriter context = (ProtoWriter) writer;
        throw null;
    }

    static {
        // Runs once at class load. The innermost annotation carries 1, and Descriptors.tag adds 2
        // and then 3 on the way out.
        Descriptors.build(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)), 2)), 3)));
    }
}
