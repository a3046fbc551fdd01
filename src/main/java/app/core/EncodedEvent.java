/*
 * An empty final class with no fields or methods. Only its type carries meaning.
 */
package app.core;

public final class EncodedEvent {
}
