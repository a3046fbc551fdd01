/*
 * Receives a remote notification that an ad manager view has loaded. It builds a local
 * AdManagerAdView on the unwrapped context and copies across the ad listener and app event
 * listener when the remote objects are the expected local wrapper types. It then posts the view
 * together with the manager through zzf.zza.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.internal.client.zzbu;
import com.google.android.gms.ads.internal.client.zzg;
import com.google.android.gms.ads.internal.util.client.zzf;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class AdManagerViewLoadedStub
extends RemoteListenerStub {
    public final OnAdManagerAdViewLoadedListener listener;

    public AdManagerViewLoadedStub(OnAdManagerAdViewLoadedListener listener) {
        // The binder interface descriptor handed to the base stub must match the name the remote
        // side uses for this listener.
        super("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
        this.listener = listener;
    }

    @Override
    public final void onAdViewLoaded(zzbu adManager, RemoteWrapper remoteWrapper) {
        // If either argument is null, nothing is built or posted.
        if (adManager != null && remoteWrapper != null) {
            Context context = (Context)WrappedObjects.unwrap(remoteWrapper);
            AdManagerAdView adManagerAdView = new AdManagerAdView(context);
            try {
                if (adManager.zzw() instanceof zzg) {
                    zzg adListener = (zzg)adManager.zzw();
                    adManagerAdView.setAdListener(adListener == null ? null : adListener.zzk());
                }
            }
            catch (RemoteException remoteException) {
                zzo.zzg("", remoteException);
            }
            try {
                if (adManager.zzv() instanceof AppEventWrapper) {
                    AppEventWrapper wrapper = (AppEventWrapper)adManager.zzv();
                    adManagerAdView.setAppEventListener(wrapper == null ? null : wrapper.listener);
                }
            }
            catch (RemoteException remoteException) {
                zzo.zzg("", remoteException);
            }
            // Both listener lookups finish before the view is posted, so the posted view already
            // carries whichever listeners were found.
            zzf.zza.post(new AdViewPoster(this, adManagerAdView, adManager, 1, false));
        }
    }
}
