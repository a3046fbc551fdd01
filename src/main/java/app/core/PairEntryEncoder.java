package app.core;

public final class PairEntryEncoder implements Encoder {
    public static final PairEntryEncoder INSTANCE = new PairEntryEncoder();

    @Override
    public final void encode(Object value, Object writer) {
        PairEntry pair = (PairEntry) value;
        ProtoWriter context = (ProtoWriter) writer;
        throw null;
    }

    static {
        Class<Protobuf> pairClass = Protobuf.class;
        Descriptors.build(Descriptors.withProperty(pairClass, Descriptors.tag(Descriptors.withProperty(pairClass, Descriptors.tag(Descriptors.withProperty(pairClass, new ProtobufAnnotation(1)), 2)), 3)));
    }
}
