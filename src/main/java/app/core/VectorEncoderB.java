package app.core;

/**
 * Single shared instance; the static block registers three-level nested Message metadata at class
 * load.
 */
public final class VectorEncoderB implements Encoder {
    public static final VectorEncoderB INSTANCE = new VectorEncoderB();

    static {
        Registry.register(Type.of(Message.class,
                MessageDisplayer.wrap(Type.of(Message.class,
                        MessageDisplayer.wrap(Type.of(Message.class,
                                new ProtobufAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object message, Object dataEncoder) {
        throw null;
    }
}
