/*
 * Provides a shared singleton encoder; loading the class builds one descriptor holding a single
 * Protobuf property made from ProtobufAnnotation(1).
 */
package app.core;

public final class ClassEncoder implements Encoder {
    public static final ClassEncoder INSTANCE = new ClassEncoder();

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw null;
    }
}
