package app.core;

import android.content.Context;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class AdRequestLoader {
    public final AdsGraph graph;
    public final Context context;
    public final ResponseRouter router;
    public final LoaderConfig config;

    public AdRequestLoader(AdsGraph graph, Context context, ResponseRouter router, LoaderConfig config) {
        this.graph = graph;
        this.context = context;
        this.router = router;
        this.config = config;
    }

    public RenderTask task;
}
