/*
 * An empty final class with no fields and no methods of its own.
 */
package app.core;

public final class PairEntry {
}
