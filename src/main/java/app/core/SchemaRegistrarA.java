/*
 * Singleton Encoder whose static block builds a descriptor with a Protobuf property of
 * ProtobufAnnotation(1) nested under tag 2; encode expects a RecordValue and a ProtoWriter.
 */
package app.core;

public final class SchemaRegistrarA implements Encoder {
    public static final SchemaRegistrarA INSTANCE = new SchemaRegistrarA();

    static {
        // Registers tag 2 wrapping ProtobufAnnotation(1); this runs once, at class initialization.
        Descriptors.build(
                Descriptors.withProperty(
                        Protobuf.class,
                        Descriptors.tag(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)),
                                2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // A value that is not a RecordValue fails here with ClassCastException.
        RecordValue record = (RecordValue) value;
        ProtoWriter protoWriter = (ProtoWriter) context;
        throw null;
    }
}
