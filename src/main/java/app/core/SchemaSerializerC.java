package app.core;

public final class SchemaSerializerC implements Encoder {
    public static final SchemaSerializerC INSTANCE = new SchemaSerializerC();

    static {
        // The same nesting with Protobuf properties: tags 1, 2 and 3, with tag 1 innermost.
        // The built value is not kept.
        Descriptors.build(Descriptors.withProperty(Protobuf.class,
                Descriptors.tag(Descriptors.withProperty(Protobuf.class,
                        Descriptors.tag(Descriptors.withProperty(Protobuf.class,
                                new ProtobufAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        TripleRecord msg = (TripleRecord) value;
        ProtoWriter writer = (ProtoWriter) context;
        throw null;
    }
}
