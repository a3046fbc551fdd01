package app.core;

/**
 * Only the lite protobuf runtime is here, so the full runtime's part is null.
 */
public final class ExtensionSupport {
    public static final FullExtensions liteExtensions = new FullExtensions();
    public static final FullExtensions fullExtensions = null;
}
