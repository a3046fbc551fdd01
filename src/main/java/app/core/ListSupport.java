package app.core;

/**
 * Only the lite protobuf runtime is here, so the full runtime's part is null.
 */
public final class ListSupport {
    public static final ListHandler lite = new ListHandler();
    public static final ListHandler full = null;
}
