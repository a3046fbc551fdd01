/*
 * A callback that takes one untyped object through accept.
 */
package app.core;

public interface ResultListener {
    void accept(Object obj);
}
