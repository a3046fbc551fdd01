/*
 * A mutable active flag and a Dispatcher that takes an int code.
 */
package app.core;

public final class FlushTarget {
    public interface Dispatcher {
        void dispatch(int what);
    }

    public boolean active;
    public Dispatcher dispatcher;
}
