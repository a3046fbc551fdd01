package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class ActiveViewUpdateCallback {
    public final ActiveViewTracker tracker;
    public final AdLoadCallback future;

    public ActiveViewUpdateCallback(ActiveViewTracker tracker, AdLoadCallback future) {
        this.tracker = tracker;
        this.future = future;
    }
}
