/*
 * An empty interface with no methods, so an implementer takes on no obligations.
 */
package app.core;

public interface EventNotifier {
}
