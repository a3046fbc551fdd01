package app.core;

public final class ProtoEncoderConfig implements ValueEncoder {
    public static final ProtoEncoderConfig INSTANCE = new ProtoEncoderConfig();

    static {
        Class cls = ProtoAnnotation.class;
        Class cls2 = ProtoAnnotation.class;
        Class cls3 = ProtoAnnotation.class;
        Class cls4 = ProtoAnnotation.class;
        // Runs once when the class loads. It nests tags 1 through 4, tag 1 innermost, and
        // registers the outer result.
        Registry.register(TypeFactory.forProtoTag(cls4, MessageDisplayer.tagged(TypeFactory.forProtoTag(cls3, MessageDisplayer.tagged(TypeFactory.forProtoTag(cls2, MessageDisplayer.tagged(TypeFactory.forProtoTag(cls, new ProtobufAnnotation(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        EventPayload payload = (EventPayload) obj;
        ProtoWriter protoWriter = (ProtoWriter) obj2;
        throw null;
    }
}
