package app.core;

public final class MessageEncoder implements Encoder {

    public static final MessageEncoder instance = new MessageEncoder();

    static {
        // On first load, this builds the Protobuf descriptor with tags 1, 2 and 3 nested inside one another.
        Descriptors.build(Descriptors.withProperty(Protobuf.class,
                Descriptors.tag(
                        Descriptors.withProperty(Protobuf.class,
                                Descriptors.tag(
                                        Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object data, Object file) {
        EncodedMessage message = (EncodedMessage) data;
        ProtoWriter output = (ProtoWriter) file;
        throw null;
    }
}
