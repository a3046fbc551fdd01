/*
 * Starts an ad load. It writes the caller's preferences, bundle and a wrapped callback into the
 * router this handler holds, and adds viewability when the flag allows. It then builds a component
 * from the ads service and starts its pipeline with a new request.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

public final class AdLoadingHandler extends AdHandlerBase {

    public final AdsService adsService;
    public final Tuple6 requestRouter;
    public final ResponseParser responseParser;
    public final SignalService signalService;
    public final Viewability viewability;

    public AdLoadingHandler(AdsService adsService, Tuple6 requestRouter, ResponseParser responseParser, SignalService signalService, Viewability viewability) {
        this.adsService = adsService;
        this.requestRouter = requestRouter;
        this.responseParser = responseParser;
        this.signalService = signalService;
        this.viewability = viewability;
    }

    @Override
    public final AdFuture loadAd(Preferences preferences, Bundle bundle, AdResponse response, LoadCallback callback) {
        // The router is one instance held by this handler, so each call overwrites its second,
        // third and fifth slots. The sixth slot is written only when the flag reads true.
        Tuple6 router = this.requestRouter;
        router.second = preferences;
        router.third = bundle;
        router.fifth = new CallbackAdapter(callback, response, signalService, 5);

        if ((Boolean) zzba.zzc().get(AdFlags.viewabilityEnabled)) {
            router.sixth = this.viewability;
        }

        ComponentBuilder builder = this.adsService.newComponentBuilder();
        // SessionParams is built after the router is filled, so it sees this call's values.
        builder.sessionParams = new SessionParams(router);
        builder.responseParser = this.responseParser;

        AdPipeline pipeline = builder.zzh().zza();
        return pipeline.start(pipeline.createRequest());
    }
}
