package app.core;

/** Computes a task's result. */
public interface ResultProvider {
    Object compute() throws Exception;
}
