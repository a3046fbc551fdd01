/*
 * Protobuf-lite style message wrapping one string value, with a registered default instance, a
 * builder, a lazily created parser and a parseFrom that decodes bytes against the default
 * instance. dynamicMethod hands these pieces to the runtime by selector.
 */
package app.core;

public final class StringValueMessage extends GeneratedMessageLite implements MessageFactory {
    private static volatile MessageParser PARSER;
    private static final StringValueMessage DEFAULT_INSTANCE;
    private String value_ = "";

    static {
        StringValueMessage defaultInstance = new StringValueMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(StringValueMessage.class, defaultInstance);
    }

    public static StringValueMessage parseFrom(ByteBlob data, ExtensionRegistry registry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static StringValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite other) {
        // Selector minus one: 1 gives the byte 1, and 3 to 7 give field info, a new instance, a
        // builder, the default instance and the lazily built parser; other values throw
        // NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new StringValueMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lazily creates the parser with double-checked locking
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (StringValueMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstance(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final String getValue() {
        return this.value_;
    }

    public final void setValue(String value) {
        // Calling getClass rejects null with NullPointerException, so value_ is never null.
        value.getClass();

        this.value_ = value;
    }
}
