package app.core;

import com.google.android.gms.ads.internal.client.zzbh;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class ResponseRouter {
    public final EventSink sink;
    public final Executor executor;

    public ResponseRouter(EventSink sink, Executor executor) {
        this.sink = sink;
        this.executor = executor;
    }

    public final Listeners listeners = new Listeners();

    public static class Listeners {
        public final AtomicReference<zzbh> adListener = new AtomicReference<>();
    }
}
