package app.core;

/** No extensions are registered anywhere, so the registry is empty. */
public final class ExtensionRegistry {
    public static final ExtensionRegistry EMPTY_INSTANCE = new ExtensionRegistry();
}
