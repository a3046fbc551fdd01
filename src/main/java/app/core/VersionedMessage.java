/*
 * Message with two int fields and a default instance that is created and registered when the class
 * loads. dynamicMethod answers numbered requests for that instance, builders and schema info.
 */
package app.core;

public final class VersionedMessage
extends GeneratedMessageLite
implements MessageFactory {
    private static final VersionedMessage DEFAULT_INSTANCE;
    // field names are resolved reflectively by the message schema
    private int zzd;
    private int zze;

    @Override
    public final Object dynamicMethod(int n, GeneratedMessageLite other) {
        // Chooses by n minus 1. A value of 5 returns the default instance, 4 a builder, 3 a new
        // empty message, and 2 the schema info including EnumCheck.instance. A value of 0 falls
        // through to return the byte 1.
        switch (n - 1) {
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
                return new VersionedMessage();
            }
            case 2: {
                Object[] objectArray = new Object[]{"", "", EnumCheck.instance};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objectArray);
            }
            case 0: 
        }
        return (byte)1;
    }

    static {
        VersionedMessage instance;
        DEFAULT_INSTANCE = instance = new VersionedMessage();
        GeneratedMessageLite.registerDefaultInstance(VersionedMessage.class, instance);
    }
}
