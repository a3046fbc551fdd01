package app.core;

public final class ComponentRegistrar implements Encoder {
    public static final ComponentRegistrar INSTANCE = new ComponentRegistrar();

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)));
    }

    @Override
    public final void encode(Object obj, Object protoWriter) {
        LogEvent log = (LogEvent) obj;

        throw null; // always fails with a NullPointerException
    }
}
