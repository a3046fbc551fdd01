package app.core;

/** The task ResumableContinuation keeps across a suspension. */
public interface PendingTask {
}
