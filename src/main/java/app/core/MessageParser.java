/*
 * Generic interface with no methods, typed by what it parses.
 */
package app.core;

public interface MessageParser<T> {
}
