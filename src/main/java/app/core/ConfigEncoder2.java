/*
 * Singleton encoder for records; its static block builds protobuf field descriptors tagged 1 and 2
 * when the class loads.
 */
package app.core;

public final class ConfigEncoder2 implements Encoder {
    public static final ConfigEncoder2 INSTANCE = new ConfigEncoder2();

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        EncodedRecord record = (EncodedRecord) value;
        ProtoWriter encoderContext = (ProtoWriter) context;
        throw null;
    }
}
