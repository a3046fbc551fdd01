/*
 * Interface with no methods.
 */
package app.core;

public interface MessageFactory {
}
