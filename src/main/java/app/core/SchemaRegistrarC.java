package app.core;

public final class SchemaRegistrarC implements Encoder {
    public static final SchemaRegistrarC INSTANCE = new SchemaRegistrarC();

    static {
        // This static registration runs once, when the class is initialized.
        // Descriptors are nested four deep: the innermost holds ProtobufAnnotation(1), and each
        // outer level wraps the one inside it as tag 2, 3 and 4 in turn.
        Descriptors.build(
                Descriptors.withProperty(
                        Protobuf.class,
                        Descriptors.tag(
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
                                                3)),
                                4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        RepeatedRecord record = (RepeatedRecord) value;
        ProtoWriter protoWriter = (ProtoWriter) context;
        throw null;
    }

}
