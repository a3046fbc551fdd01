package app.core;

public final class ProtoEncoderConfig implements Encoder {
    public static final ProtoEncoderConfig INSTANCE = new ProtoEncoderConfig();

    static {
        Class cls = Protobuf.class;
        Class cls2 = Protobuf.class;
        Class cls3 = Protobuf.class;
        Class cls4 = Protobuf.class;
        // Runs once when the class loads. It nests tags 1 through 4, tag 1 innermost, and
        // registers the outer result.
        Descriptors.build(Descriptors.withProperty(cls4, Descriptors.tag(Descriptors.withProperty(cls3, Descriptors.tag(Descriptors.withProperty(cls2, Descriptors.tag(Descriptors.withProperty(cls, new ProtobufAnnotation(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        EventPayload payload = (EventPayload) obj;
        ProtoWriter protoWriter = (ProtoWriter) obj2;
        throw null;
    }
}
