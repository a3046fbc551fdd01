/*
 * Singleton Encoder for SpecRecord values. Its static initializer builds a descriptor from
 * Protobuf properties tagged 1, 2 and 3.
 */
package app.core;

public final class SpecEncoder implements Encoder {
    public static final SpecEncoder INSTANCE = new SpecEncoder();

    @Override
    public final void encode(Object value, Object writer) {
        SpecRecord spec = (SpecRecord) value;
        ProtoWriter protoWriter = (ProtoWriter) writer;
        throw null;
    }

    static {
        Class<Protobuf> specClass = Protobuf.class;
        // The local specClass supplies the same Protobuf class to all three nested properties.
        // Tags 2 and 3 wrap the innermost tag 1.
        Descriptors.build(Descriptors.withProperty(specClass, Descriptors.tag(Descriptors.withProperty(specClass, Descriptors.tag(Descriptors.withProperty(specClass, new ProtobufAnnotation(1)), 2)), 3)));
    }
}
