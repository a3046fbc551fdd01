package app.core;

/** A list whose chosen position goes to a handler (FunctionAdapter kind 3). */
public final class SelectionList {
    public interface Handler {
        Object handle(Integer position);
    }
}
