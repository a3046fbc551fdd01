/*
 * Encoder singleton whose class initialization builds a descriptor from a Protobuf property tagged
 * 2, wrapping a ProtobufAnnotation numbered 1.
 */
package app.core;

public final class SchemaRegistrar implements Encoder {
    public static final SchemaRegistrar INSTANCE = new SchemaRegistrar();

    @Override
    public final void encode(Object value, Object contextValue) {
        EncodedRecord record = (EncodedRecord) value;
        ProtoWriter context = (ProtoWriter) contextValue;
        throw null;
    }

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)), 2)));
    }
}
