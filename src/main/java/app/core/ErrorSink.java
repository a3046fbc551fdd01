package app.core;

/** Where a task run on an executor reports its result or failure. */
public final class ErrorSink {
    public final FutureHandler handler;

    public ErrorSink(FutureHandler handler) {
        this.handler = handler;
    }
}
