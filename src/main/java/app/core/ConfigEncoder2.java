package app.core;

public final class ConfigEncoder2 implements Encoder {
    public static final ConfigEncoder2 INSTANCE = new ConfigEncoder2();

    static {
        Class<ProtoFieldTag> tagType = ProtoFieldTag.class;
        Descriptors.build(DescriptorParts.combine(ProtoFieldTag.class, TagIndexes.withIndex(DescriptorParts.combine(tagType, new ProtoFieldTagImpl(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        EncodedRecord record = (EncodedRecord) value;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
