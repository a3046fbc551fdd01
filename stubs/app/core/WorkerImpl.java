package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class WorkerImpl {
    public final Object[] parts;

    public WorkerImpl(Object... parts) {
        this.parts = parts;
    }
}
