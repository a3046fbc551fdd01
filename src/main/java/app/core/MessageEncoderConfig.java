package app.core;

public final class MessageEncoderConfig implements ValueEncoder {
    public static final MessageEncoderConfig INSTANCE = new MessageEncoderConfig();

    static {
        Class cls = MessageFieldTag.class;
        Class cls2 = MessageFieldTag.class;
        Class cls3 = MessageFieldTag.class;
        // Runs once when the class loads. It nests tags 1, 2 and 3, tag 1 innermost, and registers
        // the outer result.
        Registry.register(TypeFactory.forMessageTag(cls3, ArgFactory.tagged(TypeFactory.forMessageTag(cls2, ArgFactory.tagged(TypeFactory.forMessageTag(cls, new ParamHolder(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        MessagePayload payload = (MessagePayload) obj;
        ProtoWriter protoWriter = (ProtoWriter) obj2;
        throw null;
    }
}
