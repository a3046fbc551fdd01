package app.core;

/** A task run once at start-up. */
public interface StartupTask {
    void execute();
}
