/*
 * Provides a single shared Encoder whose static initializer builds descriptors carrying Protobuf
 * annotations tagged 1 to 4. Its encode casts both arguments and then throws a
 * NullPointerException, so it never writes a value.
 */
package app.core;

public final class TypeRegistrar implements Encoder {
    public static final TypeRegistrar INSTANCE = new TypeRegistrar();

    @Override
    public final void encode(Object value, Object writer) {
        Item item = (Item) value;
        ProtoWriter protoWriter = (ProtoWriter) writer;
        throw null;
    }

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)), 2)), 3)), 4)));
    }
}
