/*
 * An empty final class with no members of its own. Only its type is meaningful.
 */
package app.core;

public final class EncodedRecord {
}
