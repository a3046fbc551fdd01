package app.core;

public final class VectorEncoderD implements Encoder {
    public static final VectorEncoderD INSTANCE = new VectorEncoderD();

    static {
        // Registers Event with a single int annotation, tag 1.
        Registry.register(TypeBuilder.of(Event.class,
                new IntAnnotation(1)));
    }

    @Override
    public final void encode(Object event, Object writer) {
        throw null;
    }
}
