/*
 * Singleton encoder for events; its static block builds protobuf field descriptors with tags 1
 * through 4 when the class loads.
 */
package app.core;

public final class ModelEncoder implements Encoder {
    public static final ModelEncoder INSTANCE = new ModelEncoder();

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        EncodedEvent event = (EncodedEvent) value;
        ProtoWriter encoderContext = (ProtoWriter) context;
        throw null;
    }
}
