/*
 * A message class built on GeneratedMessageLite with a single ByteBlob payload field, which
 * defaults to ByteBlob.EMPTY, and a bits field. The static block creates one DEFAULT_INSTANCE and
 * registers it for this class. parseFrom, newBuilder and defaultParser all start from that
 * instance, and dynamicMethod answers the base class's numbered method requests.
 */
package app.core;

public final class PayloadMessage extends GeneratedMessageLite implements MessageFactory {
    private static final PayloadMessage DEFAULT_INSTANCE;

    private static volatile MessageParser PARSER;
    private int bits;
    private ByteBlob payload;

    static {
        PayloadMessage msg = new PayloadMessage();
        DEFAULT_INSTANCE = msg;
        GeneratedMessageLite.registerDefaultInstance(PayloadMessage.class, msg);
    }

    public PayloadMessage() {
        this.payload = ByteBlob.EMPTY;
    }

    public static PayloadMessage parseFrom(ByteBlob blob, ExtensionRegistry extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, blob, extensionRegistry);
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageParser defaultParser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite other) {
        // The codes shift down by one: 1 returns byte 1, 3 returns the message info, 4 a new
        // message, 5 a new builder, 6 the default instance and 7 the shared parser. Code 2 and any
        // other code throw.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new PayloadMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the first caller creates the DefaultInstance parser
                // under the class lock, and the volatile PARSER makes it visible so later calls
                // reuse it.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (PayloadMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstance(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
    }

    public final int getBits() {
        return this.bits;
    }

    public final ByteBlob getPayload() {
        return this.payload;
    }

    public final void setPayload(ByteBlob payload) {
        // A null payload throws here before assignment, so the setter never stores null; bits is
        // not changed by this setter.
        payload.getClass();
        this.payload = payload;
    }
}
