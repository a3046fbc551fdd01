/*
 * Interface with no methods of its own; its nested Consumer takes one listener.
 */
package app.core;

public interface Notifier {
    interface Consumer {
        void accept(Object listener);
    }
}
