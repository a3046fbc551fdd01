package app.core;

/** Supplies a value when asked. */
public interface ValueSupplier {
    Object supply();
}
