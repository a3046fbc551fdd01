package app.core;

public final class SchemaRegistrarB implements Encoder {
    public static final SchemaRegistrarB INSTANCE = new SchemaRegistrarB();

    static {
        // This runs once, on class initialization, after INSTANCE has been assigned, since
        // INSTANCE is declared first.
        // Descriptors are nested three deep: the innermost holds ProtobufAnnotation(1), the next
        // wraps it as tag 2, and the outermost wraps that as tag 3.
        Descriptors.build(
                Descriptors.withProperty(
                        Protobuf.class,
                        Descriptors.tag(
                                Descriptors.withProperty(
                                        Protobuf.class,
                                        Descriptors.tag(
                                                Descriptors.withProperty(
                                                        Protobuf.class,
                                                        new ProtobufAnnotation(1)),
                                                2)),
                                3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        InfoRecord record = (InfoRecord) value;
        ProtoWriter writer = (ProtoWriter) context;
        throw null;
    }
}
