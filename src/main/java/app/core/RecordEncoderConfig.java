package app.core;

public final class RecordEncoderConfig implements Encoder {
    public static final RecordEncoderConfig INSTANCE = new RecordEncoderConfig();

    static {
        Class cls = Protobuf.class;
        Class cls2 = Protobuf.class;
        Class cls3 = Protobuf.class;
        Class cls4 = Protobuf.class;
        Class cls5 = Protobuf.class;
        Class cls6 = Protobuf.class;
        // Runs once when the class loads. It nests tags 1 through 7, tag 1 innermost, and
        // registers only the outermost result. Adding a field means adding another nesting level.
        Descriptors.build(Descriptors.withProperty(cls6, Descriptors.tag(Descriptors.withProperty(cls5, Descriptors.tag(Descriptors.withProperty(cls4, Descriptors.tag(Descriptors.withProperty(cls3, Descriptors.tag(Descriptors.withProperty(cls2, Descriptors.tag(Descriptors.withProperty(cls, Descriptors.tag(Descriptors.withProperty(cls, new ProtobufAnnotation(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        RecordPayload payload = (RecordPayload) obj;
        ProtoWriter protoWriter = (ProtoWriter) obj2;
        throw null;
    }
}
