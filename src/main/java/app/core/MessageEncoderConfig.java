package app.core;

public final class MessageEncoderConfig implements Encoder {
    public static final MessageEncoderConfig INSTANCE = new MessageEncoderConfig();

    static {
        Class cls = Protobuf.class;
        Class cls2 = Protobuf.class;
        Class cls3 = Protobuf.class;
        // Runs once when the class loads. It nests tags 1, 2 and 3, tag 1 innermost, and registers
        // the outer result.
        Descriptors.build(Descriptors.withProperty(cls3, Descriptors.tag(Descriptors.withProperty(cls2, Descriptors.tag(Descriptors.withProperty(cls, new ProtobufAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        MessagePayload payload = (MessagePayload) obj;
        ProtoWriter protoWriter = (ProtoWriter) obj2;
        throw null;
    }
}
