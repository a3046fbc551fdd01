/*
 * Declares an empty final class with no members of its own.
 */
package app.core;

public final class RecordPayload {
}
