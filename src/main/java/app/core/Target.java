package app.core;

/** Receives a finished task, on the executor an ExecutorListener names. */
public interface Target {
    void onComplete(Notification notification);
}
