/*
 * A generic class, open to subclassing, that declares no members.
 */
package app.core;

public class TypedQueue<T> {
}
