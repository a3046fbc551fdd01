package app.core;

public final class SchemaRegistrarB implements Encoder {
    public static final SchemaRegistrarB INSTANCE = new SchemaRegistrarB();

    static {
        // This runs once, on class initialization, after INSTANCE has been assigned, since
        // INSTANCE is declared first.
        Class type = Protobuf.class;
        // FieldNode is nested three deep: the innermost takes parameter 1, the next wraps it as
        // argument 2, and the outermost wraps that as argument 3.
        Descriptors.build(
                Descriptors.withProperty(
                        type,
                        Descriptors.tag(
                                Descriptors.withProperty(
                                        type,
                                        Descriptors.tag(
                                                Descriptors.withProperty(
                                                        type,
                                                        new ProtobufAnnotation(1)),
                                                2)),
                                3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        InfoRecord stdInfoMap = (InfoRecord) obj;
        ProtoWriter writer = (ProtoWriter) obj2;
        throw null;
    }
}
