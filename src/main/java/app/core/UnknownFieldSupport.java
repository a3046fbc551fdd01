package app.core;

/**
 * Only the lite protobuf runtime is here, so the full runtime's parts are null.
 */
public final class UnknownFieldSupport {
    public static final Class<?> fullMessageClass = null;
    public static final FullUnknownFields liteUnknownFields = new FullUnknownFields();
    public static final FullUnknownFields fullUnknownFields = null;
}
