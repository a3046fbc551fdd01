package app.core;

public final class SchemaRegistrarA implements Encoder {
    public static final SchemaRegistrarA INSTANCE = new SchemaRegistrarA();

    static {
        Class type = Protobuf.class;
        // Registers SchemaNode wrapping SchemaNode with parameter 1 as argument 2; this runs once,
        // at class initialization.
        Descriptors.build(
                Descriptors.withProperty(
                        type,
                        Descriptors.tag(Descriptors.withProperty(type, new ProtobufAnnotation(1)),
                                2)));
    }

    @Override
    public final void encode(Object nativeMessage, Object writer) {
        RecordValue record = (RecordValue) nativeMessage;
        ProtoWriter protoWriter = (ProtoWriter) writer;
        throw null;
    }
}
