package app.core;

public final class SchemaRegistrarD implements Encoder {
    public static final SchemaRegistrarD INSTANCE = new SchemaRegistrarD();

    static {
        Class type = Protobuf.class;
        // Registers ValueNode wrapping ValueNode with annotation 1 as argument 2; this runs once,
        // at class initialization.
        Descriptors.build(
                Descriptors.withProperty(
                        type,
                        Descriptors.tag(
                                Descriptors.withProperty(
                                        type,
                                        new ProtobufAnnotation(1)),
                                2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        EmptyHolder2 emptyHolder2 = (EmptyHolder2) obj;
        ProtoWriter writer = (ProtoWriter) obj2;
        throw null;
    }
}
