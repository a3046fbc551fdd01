/*
 * Final class with no fields or methods, only the implicit constructor.
 */
package app.core;

public final class Item {
}
