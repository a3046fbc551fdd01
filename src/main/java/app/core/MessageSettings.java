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
    public final Object dynamicMethod(final int n, GeneratedMessageLite instance) {
        switch (n - 1) {
            default: {
                throw null;
            }
            case 6: {
                MessageParser parser;
                if ((parser = this.PARSER) == null) {
                    synchronized (MessageSettings.class) {
                        if ((parser = this.PARSER) == null) {
                            parser = new DefaultInstance(this.DEFAULT_INSTANCE);
                            this.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return this.DEFAULT_INSTANCE;
            }
            case 4: {
                return new MessageBuilder(this.DEFAULT_INSTANCE);
            }
            case 3: {
                return new MessageSettings();
            }
            case 2: {
                return new RawMessageInfo(this.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "" });
            }
            case 0: {
                return (byte) 1;
            }
        }
    }
}
