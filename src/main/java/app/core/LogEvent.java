/*
 * Final class with no fields; LogEventEncoder casts each value it encodes to it.
 */
package app.core;

public final class LogEvent {
}
