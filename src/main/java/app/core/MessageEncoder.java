package app.core;

public final class MessageEncoder implements Encoder {

    public static final MessageEncoder instance = new MessageEncoder();

    static {
        // On first load, this registers FieldTag with tags 1, 2 and 3 nested inside one another.
        Registry.register(Registry.wrap(FieldTag.class,
                ArgFactory.tag(
                        Registry.wrap(FieldTag.class,
                                ArgFactory.tag(
                                        Registry.wrap(FieldTag.class, new FieldTagValue(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object data, Object file) {
        EncodedMessage message = (EncodedMessage) data;
        ProtoWriter output = (ProtoWriter) file;
        throw null;
    }
}
