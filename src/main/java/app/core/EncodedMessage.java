/*
 * An empty final class with no members. An instance tells nothing beyond its type.
 */
package app.core;

public final class EncodedMessage {
}
