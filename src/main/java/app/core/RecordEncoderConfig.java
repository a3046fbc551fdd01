/*
 * Singleton encoder for RecordPayload values; its static block builds a descriptor from Protobuf
 * annotations nested with tags 1 through 7, one tag for each nesting level.
 */
package app.core;

public final class RecordEncoderConfig implements Encoder {
    public static final RecordEncoderConfig INSTANCE = new RecordEncoderConfig();

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object value, Object context) {
        RecordPayload payload = (RecordPayload) value;
        // Casting runs before any encoding, so a value that is not a RecordPayload or a context
        // that is not a ProtoWriter fails with ClassCastException.
        ProtoWriter protoWriter = (ProtoWriter) context;
        throw null;
    }
}
