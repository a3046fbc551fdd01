package app.core;

public final class ComponentRegistrar implements Encoder {
    public static final ComponentRegistrar INSTANCE = new ComponentRegistrar();

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        LogEvent log = (LogEvent) value;

        throw null; // always fails with a NullPointerException
    }
}
