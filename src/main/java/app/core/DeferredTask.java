package app.core;

/** A task started later, unless it already runs or has finished. */
public abstract class DeferredTask {
    public boolean running;
    public boolean finished;

    public abstract void start();
}
