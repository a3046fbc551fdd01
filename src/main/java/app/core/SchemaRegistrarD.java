/*
 * Singleton Encoder whose static block builds one descriptor: a Protobuf property holding
 * ProtobufAnnotation(1), placed under tag 2 and wrapped in an outer Protobuf property; encode
 * expects an EmptyHolder2 value and a ProtoWriter context.
 */
package app.core;

public final class SchemaRegistrarD implements Encoder {
    public static final SchemaRegistrarD INSTANCE = new SchemaRegistrarD();

    static {
        // Registers tag 2 wrapping ProtobufAnnotation(1); this runs once, at class initialization.
        Descriptors.build(
                Descriptors.withProperty(
                        Protobuf.class,
                        Descriptors.tag(
                                Descriptors.withProperty(
                                        Protobuf.class,
                                        new ProtobufAnnotation(1)),
                                2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // A value of another type fails here with ClassCastException before the writer is cast.
        EmptyHolder2 holder = (EmptyHolder2) value;
        ProtoWriter writer = (ProtoWriter) context;
        throw null;
    }
}
