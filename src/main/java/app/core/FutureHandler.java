package app.core;

/** Completes a pending result with a value or a failure. */
public interface FutureHandler {
    void complete(Object value);

    void fail(Exception e);
}
