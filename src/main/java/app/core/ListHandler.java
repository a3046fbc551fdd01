/*
 * Final class with no state; ListSupport keeps one shared instance as its lite part.
 */
package app.core;

public final class ListHandler {
}
