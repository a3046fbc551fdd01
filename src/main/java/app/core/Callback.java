/*
 * A single no-argument action that callers run through call().
 */
package app.core;

public interface Callback {
    void call();
}
