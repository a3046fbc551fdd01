/*
 * Abstract source of one Integer, which each subclass supplies through get.
 */
package app.core;

public abstract class IntegerSupplier {
    public abstract Integer get();
}
