package app.core;

/** An ad listener that passes an event on. */
public interface AdListenerProxy {
    void notifyEvent();
}
