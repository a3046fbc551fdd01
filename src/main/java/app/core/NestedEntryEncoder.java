package app.core;

public final class NestedEntryEncoder implements Encoder {
    public static final NestedEntryEncoder INSTANCE = new NestedEntryEncoder();

    @Override
    public final void encode(Object value, Object writer) {
        NestedEntry nested = (NestedEntry) value;
        ProtoWriter context = (ProtoWriter) writer;
        throw null;
    }

    static {
        Class<Protobuf> nestedClass = Protobuf.class;
        Descriptors.build(Descriptors.withProperty(nestedClass, Descriptors.tag(Descriptors.withProperty(nestedClass, Descriptors.tag(Descriptors.withProperty(nestedClass, new ProtobufAnnotation(1)), 2)), 3)));
    }
}
