/*
 * Singleton encoder whose class initializer passes nested Descriptors calls, built from
 * ProtobufAnnotation 1 and tag 2, to Descriptors.build.
 */
package app.core;

public final class VectorEncoderC implements Encoder {
    public static final VectorEncoderC INSTANCE = new VectorEncoderC();

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class,
                Descriptors.tag(Descriptors.withProperty(Protobuf.class,
                        new ProtobufAnnotation(1)), 2)));
    }

    @Override
    public final void encode(Object record, Object writer) {
        throw null;
    }
}
