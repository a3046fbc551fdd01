package app.core;

public final class ModelEncoder implements Encoder {
    public static final ModelEncoder INSTANCE = new ModelEncoder();

    static {
        Class<EventFieldTag> tagType = EventFieldTag.class;
        Class<EventFieldTag> tagType1 = EventFieldTag.class;
        Class<EventFieldTag> tagType2 = EventFieldTag.class;
        Descriptors.build(Descriptors.combine(EventFieldTag.class, TagOrdinals.withIndex(Descriptors.combine(tagType2, TagOrdinals.withIndex(Descriptors.combine(tagType1, TagOrdinals.withIndex(Descriptors.combine(tagType, new EventFieldTagImpl(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        EncodedEvent event = (EncodedEvent) value;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
