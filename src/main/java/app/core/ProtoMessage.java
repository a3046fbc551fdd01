/*
 * A lite protobuf message with an int flags field, two nested message fields and an int version.
 * At class load it is registered as its own default instance.
 */
package app.core;

public final class ProtoMessage extends GeneratedMessageLite implements MessageFactory {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int flags_;
    private NestedMessage firstMessage_;
    private SettingsMessage3 secondMessage_;
    private int version_;

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite other) {
        // The operation number is shifted down by one. After the shift, 0 returns byte 1, 2
        // returns a RawMessageInfo built on the default instance, 3 returns a fresh message, 4
        // returns a builder and 5 returns the shared default instance.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumCheck.instance, "", ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
