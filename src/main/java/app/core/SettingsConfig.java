package app.core;

public final class SettingsConfig {
    private static final SettingsConfig DEFAULT_INSTANCE = new SettingsConfig();

    public static SettingsConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
