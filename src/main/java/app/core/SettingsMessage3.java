/*
 * Protobuf-lite message with three string fields, a repeated list and a bit field. The static
 * block registers a shared default instance that dynamicMethod returns or builds from.
 */
package app.core;

public final class SettingsMessage3 extends GeneratedMessageLite implements MessageFactory {
    private static final SettingsMessage3 DEFAULT_INSTANCE;
    private int bitField;
    private ProtoList fields = ProtoList.EMPTY;
    private String name = "";
    private String value = "";
    private String type = "";

    static {
        SettingsMessage3 instance = new SettingsMessage3();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage3.class, instance);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite other) {
        // Method codes are shifted down by one. Code 1 answers 1, 3 builds the schema info, 4
        // makes an empty message, 5 makes a builder, and 6 returns the default; code 2 and any
        // unknown code reach the throw.
        int n = method - 1;
        if (n == 0) {
            return (byte) 1;
        }
        if (n != 2) {
            if (n == 3) {
                return new SettingsMessage3();
            }
            if (n == 4) {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            if (n == 5) {
                return DEFAULT_INSTANCE;
            }
            throw null;
        }
        Object[] objects = {"", "", "", "", "", SettingsEntry.DEFAULT};
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
    }
}
