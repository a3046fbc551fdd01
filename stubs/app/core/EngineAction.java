package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class EngineAction {
    public final int kind;
    public final AdEngine engine;
    public final AdConfig config;

    public EngineAction(int kind, AdEngine engine, AdConfig config) {
        this.kind = kind;
        this.engine = engine;
        this.config = config;
    }
}
