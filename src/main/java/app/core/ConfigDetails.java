/*
 * Hands out one shared default instance, created when the class loads.
 */
package app.core;

public final class ConfigDetails {
    private static final ConfigDetails DEFAULT_INSTANCE = new ConfigDetails();

    public static ConfigDetails getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
