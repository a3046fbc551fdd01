package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public abstract class ComponentBuilder {
    public SessionParams sessionParams;
    public ResponseParser responseParser;

    public abstract Component zzh();

    public interface Component {
        AdPipeline zza();
    }
}
