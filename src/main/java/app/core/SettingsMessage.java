/*
 * A message class on GeneratedMessageLite with config, primary, secondary and mode fields. The
 * bits field records which fields were set: 1 for config, 2 for primary, 4 for secondary and 8 for
 * mode. It uses the same default-instance, builder and lazily created parser pattern as
 * PayloadMessage. getConfig substitutes the default ConfigDetails when none is stored, and mode is
 * stored offset by one.
 */
package app.core;

public final class SettingsMessage extends GeneratedMessageLite implements MessageFactory {
    private static final SettingsMessage DEFAULT_INSTANCE;

    private static volatile MessageParser PARSER;
    private int bits;
    private ConfigDetails config;
    private ByteBlob primary;
    private ByteBlob secondary;
    private int mode;

    static {
        SettingsMessage msg = new SettingsMessage();
        DEFAULT_INSTANCE = msg;
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage.class, msg);
    }

    public SettingsMessage() {
        // Both blobs start as the shared ByteBlob.EMPTY, so their getters never return null on a
        // fresh message.
        ByteBlob empty = ByteBlob.EMPTY;
        this.primary = empty;
        this.secondary = empty;
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite other) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] args = {"", "", "", "", "", EnumCheck.instance};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", args);
            case 3:
                return new SettingsMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage.class) {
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

    /**
     * An unset config reads as ConfigDetails.getDefaultInstance() rather than null.
     */
    public final ConfigDetails getConfig() {
        ConfigDetails value = this.config;
        if (value == null) {
            return ConfigDetails.getDefaultInstance();
        }
        return value;
    }

    public final ByteBlob getPrimary() {
        return this.primary;
    }

    public final ByteBlob getSecondary() {
        return this.secondary;
    }

    public final void setConfig(ConfigDetails config) {
        // Unlike the blob setters, this one has no null check. Setting null still sets bit 1, and
        // getConfig then returns the default instance.
        this.config = config;
        this.bits |= 1;
    }

    public final void setPrimary(ByteBlob primary) {
        // A null argument throws before either bits or the field changes.
        primary.getClass();
        this.bits |= 2;
        this.primary = primary;
    }

    public final void setSecondary(ByteBlob secondary) {
        secondary.getClass();
        this.bits |= 4;
        this.secondary = secondary;
    }

    /**
     * The field holds mode minus one. An unset field (0) reads as 1, setMode(3) stores 2 and reads
     * 3, and setMode(0) stores -1, computes 0 and reads 1.
     */
    public final int getMode() {
        int msgMode = this.mode + 1;
        if (msgMode == 0) {
            return 1;
        }
        return msgMode;
    }

    public final void setMode(int msgMode) {
        // Stores the value minus one so that an unset field, left at 0, reads back through getMode
        // as 1.
        this.mode = msgMode - 1;
        this.bits |= 8;
    }
}
