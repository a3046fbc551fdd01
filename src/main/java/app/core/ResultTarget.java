package app.core;

/** Receives the result of a task that succeeded. */
public interface ResultTarget {
    void onSuccess(Object result);
}
