package app.core;

/** Progress state an upload frame keeps across a suspension. */
public interface ProgressReader {
}
