package app.core;

/** No extensions are registered anywhere, so both registries are empty. */
public final class ExtensionRegistry {
    public static final ExtensionRegistry DEFAULT_INSTANCE = new ExtensionRegistry();
    public static final ExtensionRegistry EMPTY_INSTANCE = new ExtensionRegistry();
}
