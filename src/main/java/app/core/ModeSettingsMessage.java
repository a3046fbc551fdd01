/*
 * Protobuf-lite style message holding two mode fields and a count, with a registered default
 * instance, a builder factory and a lazily created parser. The runtime reaches these through
 * dynamicMethod, whose integer selects the piece to return. Modes are stored as raw numbers and
 * converted to Mode values on read.
 */
package app.core;

public final class ModeSettingsMessage extends GeneratedMessageLite implements MessageFactory {
    /**
     * Volatile, so a parser published inside the synchronized block is seen fully built by threads
     * that read it without the lock.
     */
    private static volatile MessageParser PARSER;
    private static final ModeSettingsMessage DEFAULT_INSTANCE;
    private int firstType;
    private int secondType;
    private int count;

    static {
        ModeSettingsMessage defaultInstance = new ModeSettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ModeSettingsMessage.class, defaultInstance);
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite other) {
        // The selector is shifted by one. Method 1 returns the byte 1, and methods 3 to 7 return
        // field info, a new instance, a builder, the default instance and the parser. Any other
        // value reaches throw null and raises NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ModeSettingsMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lazily creates the parser with double-checked locking
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ModeSettingsMessage.class) {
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

    public static ModeSettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final Mode getFirstType() {
        Mode mode = Mode.forNumber(this.firstType);
        // An unknown stored number reads as UNRECOGNIZED, while the raw int stays unchanged in the
        // field.
        if (mode == null) {
            mode = Mode.UNRECOGNIZED;
        }
        return mode;
    }

    public final Mode getSecondType() {
        Mode mode = Mode.forNumber(this.secondType);
        if (mode == null) {
            mode = Mode.UNRECOGNIZED;
        }
        return mode;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setFirstType(Mode mode) {
        this.firstType = mode.getNumber();
    }

    public final void setSecondType(Mode mode) {
        this.secondType = mode.getNumber();
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
