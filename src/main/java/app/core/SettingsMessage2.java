package app.core;

public final class SettingsMessage2 extends GeneratedMessageLite<SettingsMessage2, MessageBuilder> implements MessageFactory {
    private static final SettingsMessage2 defaultInstance;
    private static volatile MessageParser<SettingsMessage2> parser;
    private int bitField;
    private SettingsConfig config;
    private int count;
    private ByteBlob payload = ByteBlob.EMPTY;

    static {
        SettingsMessage2 instance = new SettingsMessage2();
        defaultInstance = instance;
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage2.class, instance);
    }

    public static SettingsMessage2 parseFrom(ByteBlob byteBlob, ExtensionRegistry extensionRegistry) {
        return (SettingsMessage2) GeneratedMessageLite.parseFrom(defaultInstance, byteBlob, extensionRegistry);
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) defaultInstance.createBuilder();
    }

    public final SettingsConfig getConfig() {
        SettingsConfig settingsConfig = this.config;
        return settingsConfig == null ? SettingsConfig.getDefaultInstance() : settingsConfig;
    }

    public final int getCount() {
        return this.count;
    }

    public final ByteBlob getPayload() {
        return this.payload;
    }

    public final void setConfig(SettingsConfig settingsConfig) {
        this.config = settingsConfig;
        this.bitField |= 1;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setPayload(ByteBlob payload) {
        payload.getClass();
        this.payload = payload;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite other) {
        int n = method - 1;
        if (n == 0) {
            return (byte) 1;
        }
        if (n != 2) {
            if (n == 3) {
                return new SettingsMessage2();
            }
            if (n == 4) {
                return new MessageBuilder(defaultInstance);
            }
            if (n == 5) {
                return defaultInstance;
            }
            if (n != 6) {
                throw null;
            }
            MessageParser result = parser;
            if (result == null) {
                synchronized (SettingsMessage2.class) {
                    MessageParser current = parser;
                    if (current == null) {
                        current = new DefaultInstance(defaultInstance);
                        parser = current;
                    }
                    result = current;
                }
            }
            return result;
        }
        return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", "", ""});
    }
}
