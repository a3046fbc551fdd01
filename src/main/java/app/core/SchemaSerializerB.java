/*
 * Encoder singleton for PairRecord values; encode casts its arguments and then throws a
 * NullPointerException.
 */
package app.core;

public final class SchemaSerializerB implements Encoder {
    public static final SchemaSerializerB INSTANCE = new SchemaSerializerB();

    static {
        // Two nested Protobuf descriptors, tag 1 inside tag 2; the built value is not kept.
        Descriptors.build(Descriptors.withProperty(Protobuf.class,
                Descriptors.tag(Descriptors.withProperty(Protobuf.class,
                        new ProtobufAnnotation(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        PairRecord msg = (PairRecord) value;
        ProtoWriter writer = (ProtoWriter) context;
        throw null;
    }
}
