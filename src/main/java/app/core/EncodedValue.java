/*
 * An empty final class with no fields or methods. It carries just its type.
 */
package app.core;

public final class EncodedValue {
}
