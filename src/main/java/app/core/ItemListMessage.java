/*
 * Message holding an int version and a repeated list of ListItem. A single default instance is
 * created and registered when the class loads. Builders and parsers derive from that instance
 * through dynamicMethod.
 */
package app.core;

public final class ItemListMessage
extends GeneratedMessageLite
implements MessageFactory {
    private static final ItemListMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    // field names are resolved reflectively by the message schema
    private ProtoList zzb;
    private int zza;

    public static MessageBuilder newBuilder() {
        return (MessageBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public final void setVersion(int version) {
        this.zza = version;
    }

    /**
     * When the current list is not modifiable, it is replaced with the list returned by
     * withCapacity at twice the size before the add. For example, a size of 4 requests capacity 8.
     */
    public final void addItem(ListItem item) {
        ProtoList list = this.zzb;
        if (!list.isModifiable()) {
            int size = list.size();
            this.zzb = list.withCapacity(size + size);
        }
        this.zzb.add(item);
    }

    /**
     * Chooses by method minus 1. A value of 5 returns the default instance, 4 a new builder, 3 a
     * fresh empty message, 2 the schema info listing ListItem, and 0 the byte 1. A value of 6
     * leaves the switch and returns the shared parser.
     */
    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite message) {
        switch (method - 1) {
            default: {
                throw null;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case 3: {
                return new ItemListMessage();
            }
            case 2: {
                Object[] objects = new Object[]{"", "", ListItem.class};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 0: {
                return (byte)1;
            }
            case 6: 
        }
        // Double-checked locking creates the parser once. The field is volatile so other threads
        // see the fully built parser, and the second read under the lock stops two threads from
        // each creating one.
        MessageParser messageParser = PARSER;
        if (messageParser == null) {
            synchronized (ItemListMessage.class) {
                messageParser = PARSER;
                if (messageParser == null) {
                    messageParser = new DefaultInstance(DEFAULT_INSTANCE);
                    PARSER = messageParser;
                }
            }
        }
        return messageParser;
    }

    static {
        // The default instance is created and registered when the class loads, so it exists before
        // newBuilder or dynamicMethod can run.
        DEFAULT_INSTANCE = new ItemListMessage();
        GeneratedMessageLite.registerDefaultInstance(ItemListMessage.class, DEFAULT_INSTANCE);
    }

    public ItemListMessage() {
        // Every new instance starts with the same ProtoList.EMPTY object, which is why addItem
        // checks isModifiable before writing.
        this.zzb = ProtoList.EMPTY;
    }
}
