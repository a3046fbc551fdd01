/*
 * Encoder singleton for QuadRecord values; encode casts its arguments and then throws a
 * NullPointerException.
 */
package app.core;

public final class SchemaSerializerA implements Encoder {
    public static final SchemaSerializerA INSTANCE = new SchemaSerializerA();

    static {
        // Builds four Protobuf property descriptors, tags 1 to 4, each wrapped around the previous
        // one with tag 1 innermost; the result is not kept.
        Descriptors.build(Descriptors.withProperty(Protobuf.class,
                Descriptors.tag(Descriptors.withProperty(Protobuf.class,
                        Descriptors.tag(Descriptors.withProperty(Protobuf.class,
                                Descriptors.tag(Descriptors.withProperty(Protobuf.class,
                                        new ProtobufAnnotation(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        QuadRecord msg = (QuadRecord) value;
        ProtoWriter writer = (ProtoWriter) context;
        throw null;
    }
}
