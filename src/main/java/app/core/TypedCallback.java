/*
 * Declares no members of its own; it is a Source of T under another name.
 */
package app.core;

public interface TypedCallback<T> extends Source<T> {
}
