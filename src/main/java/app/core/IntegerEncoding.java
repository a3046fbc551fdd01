/*
 * An enum with a single constant, DEFAULT.
 */
package app.core;

public enum IntegerEncoding {
    DEFAULT
}
