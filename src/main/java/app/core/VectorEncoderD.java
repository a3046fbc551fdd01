/*
 * Singleton encoder whose class initializer builds a descriptor from ProtobufAnnotation 1.
 */
package app.core;

public final class VectorEncoderD implements Encoder {
    public static final VectorEncoderD INSTANCE = new VectorEncoderD();

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class,
                new ProtobufAnnotation(1)));
    }

    @Override
    public final void encode(Object event, Object writer) {
        throw null;
    }
}
