package app.core;

public final class MessageSettings extends GeneratedMessageLite implements MessageFactory {
    private static final MessageSettings DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private long value;
    private FieldList fieldList;
    private ObjectList listA;
    private ObjectList listB;
    private ObjectList listD;
    private ObjectList listC;

    static {
        GeneratedMessageLite.registerDefaultInstance(MessageSettings.class, DEFAULT_INSTANCE = new MessageSettings());
    }

    public MessageSettings() {
        this.fieldList = FieldListUtil.EMPTY;
        this.listA = ObjectListUtil.EMPTY;
        this.listB = ObjectListUtil.EMPTY;
        this.listC = ObjectListUtil.EMPTY;
        this.listD = ObjectListUtil.EMPTY;
    }

    @Override
    public final Object dynamicMethod(final int n, GeneratedMessageLite instance) {
        switch (CaseResolver.indexOf(n)) {
            default: {
                throw null;
            }
            case 6: {
                MessageParser parser;
                if ((parser = this.PARSER) == null) {
                    synchronized (MessageSettings.class) {
                        if ((parser = this.PARSER) == null) {
                            parser = new DefaultInstanceParser(this.DEFAULT_INSTANCE);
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
                return new DefaultBuilder(this.DEFAULT_INSTANCE);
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
