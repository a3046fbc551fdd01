package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class CallbackWrapper {
    public final EngineAction action;
    public final Object extra;

    public CallbackWrapper(EngineAction action, Object extra) {
        this.action = action;
        this.extra = extra;
    }
}
