/*
 * Singleton encoder whose class initializer passes nested Descriptors calls, built from
 * ProtobufAnnotation 1 and tags 2 and 3, to Descriptors.build on first load.
 */
package app.core;

public final class VectorEncoderB implements Encoder {
    public static final VectorEncoderB INSTANCE = new VectorEncoderB();

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class,
                Descriptors.tag(Descriptors.withProperty(Protobuf.class,
                        Descriptors.tag(Descriptors.withProperty(Protobuf.class,
                                new ProtobufAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object message, Object dataEncoder) {
        throw null;
    }
}
