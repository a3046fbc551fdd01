/*
 * A Runnable that, when run, gives its AdManagerAdView to onAdManagerAdViewLoaded on the listener
 * held by its stub.
 */
package app.core;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.internal.client.zzbu;

/** Hands a loaded ad view to the publisher's listener on the main thread. */
public final class AdViewPoster implements Runnable {
    public final AdManagerViewLoadedStub stub;
    public final AdManagerAdView view;
    public final zzbu adManager;
    public final int kind;
    public final boolean flag;

    public AdViewPoster(AdManagerViewLoadedStub stub, AdManagerAdView view, zzbu adManager, int kind, boolean flag) {
        this.stub = stub;
        this.view = view;
        this.adManager = adManager;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        // The listener is read from the stub at run time, not when this object is built.
        stub.listener.onAdManagerAdViewLoaded(view);
    }
}
