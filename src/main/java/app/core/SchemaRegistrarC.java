package app.core;

public final class SchemaRegistrarC implements Encoder {
    public static final SchemaRegistrarC INSTANCE = new SchemaRegistrarC();

    static {
        // This static registration runs once, when the class is initialized.
        Class type = Protobuf.class;
        // SchemaNode is nested four deep: the innermost takes parameter 1, and each outer level
        // wraps the one inside it as argument 2, 3 and 4 in turn.
        Descriptors.build(
                Descriptors.withProperty(
                        type,
                        Descriptors.tag(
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
                                                3)),
                                4)));
    }

    @Override
    public final void encode(Object nativeMessage, Object writer) {
        RepeatedRecord record = (RepeatedRecord) nativeMessage;
        ProtoWriter protoWriter = (ProtoWriter) writer;
        throw null;
    }

}
