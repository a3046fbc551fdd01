package app.core;

public final class ModelEncoder implements Encoder {
    public static final ModelEncoder INSTANCE = new ModelEncoder();

    static {
        Class<Protobuf> tagType = Protobuf.class;
        Class<Protobuf> tagType1 = Protobuf.class;
        Class<Protobuf> tagType2 = Protobuf.class;
        Descriptors.build(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(tagType2, Descriptors.tag(Descriptors.withProperty(tagType1, Descriptors.tag(Descriptors.withProperty(tagType, new ProtobufAnnotation(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        EncodedEvent event = (EncodedEvent) value;
        ProtoWriter encoderContext = (ProtoWriter) context;
        throw null;
    }
}
