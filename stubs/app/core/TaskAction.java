package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class TaskAction {
    public final int kind;
    public final AdEngine engine;
    public final LoadTask task;

    public TaskAction(int kind, AdEngine engine, LoadTask task) {
        this.kind = kind;
        this.engine = engine;
        this.task = task;
    }
}
