/*
 * Singleton encoder for CompactRecord values. Its static block builds a descriptor by passing a
 * ProtobufAnnotation with tag 1 through Descriptors.tag calls with 2 and 3.
 */
package app.core;

public final class CompactRecordEncoder implements Encoder {
    public static final CompactRecordEncoder INSTANCE = new CompactRecordEncoder();

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        CompactRecord record = (CompactRecord) value;
        ProtoWriter protoWriter = (ProtoWriter) context;
        throw null;
    }
}
