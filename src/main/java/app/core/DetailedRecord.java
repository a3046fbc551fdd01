/*
 * An empty final class with no fields or methods, so an instance carries only its type.
 */
package app.core;

public final class DetailedRecord {
}
