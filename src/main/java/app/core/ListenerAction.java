package app.core;

/** A call made on a listener that may be remote. */
public interface ListenerAction {
    void callListener(Object listener);
}
