package app.core;

public final class ProtoFieldEncoder implements ValueEncoder {
    public static final ProtoFieldEncoder INSTANCE = new ProtoFieldEncoder();

    static {
        Descriptors.build(Descriptors.withProperty(ProtoField.class, DescriptorTags.tag(Descriptors.withProperty(ProtoField.class, DescriptorTags.tag(Descriptors.withProperty(ProtoField.class, new ProtoFieldImpl(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        EncodedValue value = (EncodedValue) obj;
        Context2 context = (Context2) obj2;
        throw null;
    }
}
