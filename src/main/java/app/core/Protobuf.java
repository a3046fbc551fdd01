/*
 * An empty annotation type; with no @Retention it is kept in class files but not readable at
 * runtime.
 */
package app.core;

public @interface Protobuf {
}
