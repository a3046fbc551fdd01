package app.core;

public final class ItemListMessage
extends LiteMessage
implements MessageFactory {
    private static final ItemListMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    // field names are resolved reflectively by the message schema
    private ProtoList zzb;
    private int zza;

    public static ItemListBuilder newBuilder() {
        return (ItemListBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public final void setVersion(int n) {
        this.zza = n;
    }

    public final void addItem(ListItem item) {
        ProtoList list = this.zzb;
        if (!list.isModifiable()) {
            int size = list.size();
            this.zzb = list.withCapacity(size + size);
        }
        this.zzb.add(item);
    }

    @Override
    public final Object dynamicMethod(int n, LiteMessage message) {
        switch (DebugLog.toOrdinal(n)) {
            default: {
                throw null;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new ItemListBuilder(DEFAULT_INSTANCE);
            }
            case 3: {
                return new ItemListMessage();
            }
            case 2: {
                Object[] objectArray = new Object[]{"", "", ListItem.class};
                ItemListMessage itemListMessage = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(itemListMessage, "", objectArray);
            }
            case 0: {
                return (byte)1;
            }
            case 6: 
        }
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
        ItemListMessage itemListMessage;
        DEFAULT_INSTANCE = itemListMessage = new ItemListMessage();
        LiteMessage.registerDefault(ItemListMessage.class, itemListMessage);
    }

    public ItemListMessage() {
        this.zzb = ProtoArrayList.EMPTY;
    }
}
