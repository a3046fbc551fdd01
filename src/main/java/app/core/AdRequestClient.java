package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbh;
import com.google.android.gms.ads.internal.client.zzbm;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class AdRequestClient extends zzbm {
    public final TaskHolder delegate;

    public AdRequestClient(Context context, AdsGraph networkTask, LoaderConfig connectionManager, EventSink responseListener, zzbh adListener) {
        ResponseRouter responseHandler = new ResponseRouter(responseListener, networkTask.executor());
        responseHandler.listeners.adListener.set(adListener);
        AdRequestLoader client = new AdRequestLoader(networkTask, context, responseHandler, connectionManager);
        this.delegate = new TaskHolder(5, client, connectionManager.adUnit);
    }

    @Override
    public final void zze(zzm request) {
        this.delegate.load(request, 1);
    }

    @Override
    public final synchronized String zzf() {
        String adapterName;
        TaskHolder client = this.delegate;
        synchronized (client) {
            adapterName = null;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                AdapterResult adapter = (AdapterResult) client.current;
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
        TaskHolder client = this.delegate;
        synchronized (client) {
            RenderTask renderer = ((AdRequestLoader) client.target).task;
            return renderer != null && renderer.inProgress;
        }
    }

    @Override
    public final synchronized String zzh() {
        String adapterName;
        TaskHolder client = this.delegate;
        synchronized (client) {
            adapterName = null;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                AdapterResult adapter = (AdapterResult) client.current;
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
