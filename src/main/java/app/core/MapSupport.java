package app.core;

/**
 * Only the lite protobuf runtime is here, so the full runtime's part is null.
 */
public final class MapSupport {
    public static final MapSupport lite = new MapSupport();
    public static final MapSupport full = null;
}
