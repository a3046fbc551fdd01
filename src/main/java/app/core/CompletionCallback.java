package app.core;

/** Told of a completion; nothing is called through it. */
public interface CompletionCallback {
}
