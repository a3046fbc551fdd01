/*
 * An empty interface with no members, so implementing it asks for nothing.
 */
package app.core;

public interface BufferState {
}
