package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class LoadRequest {
    public final AdSource source;
    public final AdConfig config;
    public final Object extra;

    public LoadRequest(AdSource source, AdConfig config, Object extra) {
        this.source = source;
        this.config = config;
        this.extra = extra;
    }
}
