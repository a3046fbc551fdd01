/*
 * A single method that returns a default version value, typed only as Object.
 */
package app.core;

public interface DefaultValueSupplier {
    Object defaultVersion();
}
