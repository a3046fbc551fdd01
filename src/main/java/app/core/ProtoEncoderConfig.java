/*
 * Singleton encoder for EventPayload values; its static block builds a descriptor from Protobuf
 * annotations nested with tags 1 through 4.
 */
package app.core;

public final class ProtoEncoderConfig implements Encoder {
    public static final ProtoEncoderConfig INSTANCE = new ProtoEncoderConfig();

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The value and context are cast to EventPayload and ProtoWriter, so other types fail with
        // ClassCastException.
        EventPayload payload = (EventPayload) value;
        ProtoWriter protoWriter = (ProtoWriter) context;
        throw null;
    }
}
