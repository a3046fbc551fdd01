/*
 * Singleton encoder whose class initializer passes nested Descriptors calls, built from
 * ProtobufAnnotation 1 and tag 2, to Descriptors.build.
 */
package app.core;

public final class VectorEncoderE implements Encoder {
    public static final VectorEncoderE INSTANCE = new VectorEncoderE();

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class,
                Descriptors.tag(Descriptors.withProperty(Protobuf.class,
                        new ProtobufAnnotation(1)), 2)));
    }

    @Override
    public final void encode(Object message, Object dataEncoder) {
        throw null;
    }
}
