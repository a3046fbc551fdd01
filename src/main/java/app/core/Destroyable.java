package app.core;

/** Something that frees its resources when destroyed. */
public interface Destroyable {
    void destroy();
}
