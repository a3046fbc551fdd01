/*
 * Connects a binder-facing ad loading interface to a local loader. The constructor builds a
 * ResponseRouter from the event sink, the graph's executor and the listener, gives it to an
 * AdRequestLoader, and wraps that loader in a TaskHolder together with the ad unit. Load calls go
 * straight to the holder. Status queries read either the holder's current result or its loader's
 * render task while holding the holder's monitor.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbh;
import com.google.android.gms.ads.internal.client.zzbm;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class AdRequestClient extends zzbm {
    public final TaskHolder delegate;

    public AdRequestClient(Context context, AdsGraph graph, LoaderConfig loaderConfig, EventSink eventSink, zzbh adListener) {
        ResponseRouter router = new ResponseRouter(eventSink, graph.executor());
        router.listeners.adListener.set(adListener);
        AdRequestLoader loader = new AdRequestLoader(graph, context, router, loaderConfig);
        // The holder receives the loader as its target, and zzg later casts that target back to
        // AdRequestLoader.
        this.delegate = new TaskHolder(5, loader, loaderConfig.adUnit);
    }

    @Override
    public final void zze(zzm request) {
        // Passes 1 as the second argument, whereas zzi forwards the caller's value. Unlike the
        // other overrides, this method is not synchronized on this object.
        this.delegate.load(request, 1);
    }

    @Override
    public final synchronized String zzf() {
        String adapterName;
        // Locks this object first, because the method is synchronized, and then the delegate. Code
        // that takes both locks should keep that order.
        synchronized (delegate) {
            adapterName = null;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // Expects the holder's current value, when set, to be an AdapterResult; any other
                // type raises ClassCastException. A null value yields a null name.
                AdapterResult adapter = (AdapterResult) delegate.current;
                if (adapter != null) {
                    adapterName = adapter.adapterName;
                }
            } catch (RemoteException e) {
                zzo.zzl("#007 Could not call remote method.", e);
            }
        }
        return adapterName;
    }

    @Override
    public final synchronized boolean zzg() {
        synchronized (delegate) {
            // Returns true only while the loader has a render task and that task reports
            // inProgress; having no task gives false.
            RenderTask renderer = ((AdRequestLoader) delegate.target).task;
            return renderer != null && renderer.inProgress;
        }
    }

    @Override
    public final synchronized String zzh() {
        String adapterName;
        synchronized (delegate) {
            adapterName = null;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                AdapterResult adapter = (AdapterResult) delegate.current;
                if (adapter != null) {
                    adapterName = adapter.adapterName;
                }
            } catch (RemoteException e) {
                zzo.zzl("#007 Could not call remote method.", e);
            }
        }
        return adapterName;
    }

    @Override
    public final synchronized void zzi(zzm request, int timeout) {
        this.delegate.load(request, timeout);
    }
}
