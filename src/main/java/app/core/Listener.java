package app.core;

/** Told when a task finishes. */
public interface Listener {
    void onEvent(Notification notification);
}
