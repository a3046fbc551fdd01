package app.core;

public final class PayloadEncoder implements Encoder {
    public static final PayloadEncoder INSTANCE = new PayloadEncoder();

    static {
        final Class<Protobuf> clazz = Protobuf.class;
        final Class<Protobuf> clazz2 = Protobuf.class;
        final Class<Protobuf> clazz3 = Protobuf.class;
        Descriptors.build(Descriptors.withProperty(clazz3, Descriptors.tag(Descriptors.withProperty(clazz2, Descriptors.tag(Descriptors.withProperty(clazz, new ProtobufAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void encode(final Object o, final Object o2) {
        final PayloadData payloadData = (PayloadData)o;
        final ProtoWriter protoWriter = (ProtoWriter)o2;
        throw null;
    }
}
