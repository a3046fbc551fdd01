package app.core;

public final class SchemaRegistrarC implements Encoder {
    public static final SchemaRegistrarC INSTANCE = new SchemaRegistrarC();

    static {
        // This static registration runs once, when the class is initialized.
        Class type = SchemaNode.class;
        // SchemaNode is nested four deep: the innermost takes parameter 1, and each outer level
        // wraps the one inside it as argument 2, 3 and 4 in turn.
        RegistryReflect2.register(
                TypeRefs.of(
                        type,
                        TypeRefs.withArg(
                                TypeRefs.of(
                                        type,
                                        TypeRefs.withArg(
                                                TypeRefs.of(
                                                        type,
                                                        TypeRefs.withArg(
                                                                TypeRefs.of(
                                                                        type,
                                                                        new TypeParam(1)),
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
