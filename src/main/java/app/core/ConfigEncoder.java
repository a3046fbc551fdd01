package app.core;

public final class ConfigEncoder implements Encoder {
    public static final ConfigEncoder INSTANCE = new ConfigEncoder();

    static {
        // Chains the tag properties 1 to 4
        DescriptorBuilder.build(PropertyChain.withProperty(ProtoTag.class,
                PropertyChain.withTag(PropertyChain.withProperty(ProtoTag.class,
                        PropertyChain.withTag(PropertyChain.withProperty(ProtoTag.class,
                                PropertyChain.withTag(PropertyChain.withProperty(ProtoTag.class, new FieldEncoder(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw null;
    }
}
