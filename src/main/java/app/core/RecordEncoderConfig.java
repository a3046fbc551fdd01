package app.core;

public final class RecordEncoderConfig implements ValueEncoder {
    public static final RecordEncoderConfig INSTANCE = new RecordEncoderConfig();

    static {
        Class cls = RecordFieldTag.class;
        Class cls2 = RecordFieldTag.class;
        Class cls3 = RecordFieldTag.class;
        Class cls4 = RecordFieldTag.class;
        Class cls5 = RecordFieldTag.class;
        Class cls6 = RecordFieldTag.class;
        // Runs once when the class loads. It nests tags 1 through 7, tag 1 innermost, and
        // registers only the outermost result. Adding a field means adding another nesting level.
        Registry.register(RecordFieldBuilder.forRecordTag(cls6, RecordFieldBuilder.tagged(RecordFieldBuilder.forRecordTag(cls5, RecordFieldBuilder.tagged(RecordFieldBuilder.forRecordTag(cls4, RecordFieldBuilder.tagged(RecordFieldBuilder.forRecordTag(cls3, RecordFieldBuilder.tagged(RecordFieldBuilder.forRecordTag(cls2, RecordFieldBuilder.tagged(RecordFieldBuilder.forRecordTag(cls, RecordFieldBuilder.tagged(RecordFieldBuilder.forRecordTag(cls, new RecordFieldTagImpl(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        RecordPayload payload = (RecordPayload) obj;
        ProtoWriter protoWriter = (ProtoWriter) obj2;
        throw null;
    }
}
