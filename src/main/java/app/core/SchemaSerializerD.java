package app.core;

public final class SchemaSerializerD implements Encoder {
    public static final SchemaSerializerD INSTANCE = new SchemaSerializerD();

    static {
        // Four Protobuf descriptors, tags 1 to 4. Each is wrapped through Descriptors.tag around
        // the previous one, and the result is not assigned.
        Descriptors.build(Descriptors.withProperty(Protobuf.class,
                Descriptors.tag(Descriptors.withProperty(Protobuf.class,
                        Descriptors.tag(Descriptors.withProperty(Protobuf.class,
                                Descriptors.tag(Descriptors.withProperty(Protobuf.class,
                                        new ProtobufAnnotation(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        EncodedQuadRecord msg = (EncodedQuadRecord) value;
        ProtoWriter writer = (ProtoWriter) context;
        throw null;
    }
}
