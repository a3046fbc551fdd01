/*
 * A stateless class; DEFAULT is one shared instance of it.
 */
package app.core;

public final class SettingsEntry {
    public static final SettingsEntry DEFAULT = new SettingsEntry();
}
