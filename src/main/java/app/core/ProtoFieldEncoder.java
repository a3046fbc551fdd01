/*
 * A singleton Encoder. Its static block builds nested descriptors with Protobuf property tags 1, 2
 * and 3, and encode casts its arguments to EncodedValue and ProtoWriter.
 */
package app.core;

public final class ProtoFieldEncoder implements Encoder {
    public static final ProtoFieldEncoder INSTANCE = new ProtoFieldEncoder();

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        EncodedValue encodedValue = (EncodedValue) value;
        ProtoWriter writer = (ProtoWriter) context;
        throw null;
    }
}
