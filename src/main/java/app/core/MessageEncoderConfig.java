/*
 * Singleton encoder for MessagePayload values; its static block builds a descriptor from Protobuf
 * annotations nested with tags 1, 2 and 3.
 */
package app.core;

public final class MessageEncoderConfig implements Encoder {
    public static final MessageEncoderConfig INSTANCE = new MessageEncoderConfig();

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object writer) {
        // Both arguments are cast first, so a value or writer of another type fails with
        // ClassCastException.
        MessagePayload payload = (MessagePayload) value;
        ProtoWriter protoWriter = (ProtoWriter) writer;
        throw null;
    }
}
