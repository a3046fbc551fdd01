/*
 * Protobuf-lite message type with one long and five list fields, each list starting as the shared
 * ProtoList.EMPTY. The runtime reaches its per-type operations through dynamicMethod, selected by
 * a method code.
 */
package app.core;

public final class MessageSettings extends GeneratedMessageLite implements MessageFactory {
    private static final MessageSettings DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private long value;
    private ProtoList fieldList;
    private ProtoList listA;
    private ProtoList listB;
    private ProtoList listD;
    private ProtoList listC;

    static {
        // The default instance is created and registered by class while the class initializes,
        // before dynamicMethod can return it.
        GeneratedMessageLite.registerDefaultInstance(MessageSettings.class, DEFAULT_INSTANCE = new MessageSettings());
    }

    public MessageSettings() {
        this.fieldList = ProtoList.EMPTY;
        this.listA = ProtoList.EMPTY;
        this.listB = ProtoList.EMPTY;
        this.listC = ProtoList.EMPTY;
        this.listD = ProtoList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(final int method, GeneratedMessageLite instance) {
        // Codes are shifted down by one. Method 1 gives the byte 1, 3 the raw message info, 4 a
        // new empty message, 5 a builder over the default instance, 6 the default instance and 7
        // the parser.
        switch (method - 1) {
            default: {
                throw null;
            }
            case 6: {
                MessageParser parser;
                // Double-checked locking: because PARSER is volatile, a thread that sees it
                // non-null sees a fully built parser, and the class lock lets only one thread
                // create it.
                if ((parser = PARSER) == null) {
                    synchronized (MessageSettings.class) {
                        if ((parser = PARSER) == null) {
                            parser = new DefaultInstance(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case 3: {
                return new MessageSettings();
            }
            case 2: {
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "" });
            }
            case 0: {
                return (byte) 1;
            }
        }
    }
}
