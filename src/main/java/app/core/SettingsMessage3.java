package app.core;

public final class SettingsMessage3 extends GeneratedMessageLite implements MessageFactory {
    private static final SettingsMessage3 DEFAULT_INSTANCE;
    private int bitField;
    private ProtoList fields = ProtoList.EMPTY;
    private String name = "";
    private String value = "";
    private String type = "";

    static {
        SettingsMessage3 settingsMessage3 = new SettingsMessage3();
        DEFAULT_INSTANCE = settingsMessage3;
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage3.class, settingsMessage3);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessageLite other) {
        int method = i - 1;
        if (method == 0) {
            return (byte) 1;
        }
        if (method != 2) {
            if (method == 3) {
                return new SettingsMessage3();
            }
            if (method == 4) {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            if (method == 5) {
                return DEFAULT_INSTANCE;
            }
            throw null;
        }
        Object[] objects = {"", "", "", "", "", SettingsEntry.DEFAULT};
        SettingsMessage3 settingsMessage3 = DEFAULT_INSTANCE;
        return new RawMessageInfo(settingsMessage3, "", objects);
    }
}
