package app.core;

public final class ClassEncoder implements Encoder {
    public static final ClassEncoder INSTANCE = new ClassEncoder();

    static {
        DescriptorBuilder.build(TypeFactory.withProperty(TagAnnotation.class, new ParamHolder(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw null;
    }
}
