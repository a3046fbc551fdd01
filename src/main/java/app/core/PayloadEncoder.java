package app.core;

public final class PayloadEncoder implements Encoder {
    public static final PayloadEncoder INSTANCE = new PayloadEncoder();

    static {
        final Class<Payload> clazz = Payload.class;
        final Class<Payload> clazz2 = Payload.class;
        final Class<Payload> clazz3 = Payload.class;
        Registry.build(TypeFactory.entry(clazz3, MessageDisplayer.withTag(TypeFactory.entry(clazz2, MessageDisplayer.withTag(TypeFactory.entry(clazz, new ProtobufAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void encode(final Object o, final Object o2) {
        final PayloadData payloadData = (PayloadData)o;
        final ProtoWriter protoWriter = (ProtoWriter)o2;
        throw null;
    }
}
