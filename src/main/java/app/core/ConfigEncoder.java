/*
 * Provides a shared singleton encoder. Loading the class builds one descriptor from four nested
 * Protobuf property layers: the innermost is built from ProtobufAnnotation(1), and each outer
 * layer wraps the previous one through Descriptors.tag.
 */
package app.core;

public final class ConfigEncoder implements Encoder {
    public static final ConfigEncoder INSTANCE = new ConfigEncoder();

    static {
        // Chains the tag properties 1 to 4
        Descriptors.build(Descriptors.withProperty(Protobuf.class,
                Descriptors.tag(Descriptors.withProperty(Protobuf.class,
                        Descriptors.tag(Descriptors.withProperty(Protobuf.class,
                                Descriptors.tag(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw null;
    }
}
