/*
 * Specializes TypedQueue to AckMessage elements without adding members.
 */
package app.core;

public final class AckMessageQueue extends TypedQueue<AckMessage> {
}
