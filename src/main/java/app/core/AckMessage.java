/*
 * An empty interface: AckMessage declares no methods of its own.
 */
package app.core;

public interface AckMessage {
}
