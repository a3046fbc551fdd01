/*
 * Background task that asks Google Play services for the device's advertising ID info and passes
 * either the result or the failure to an AdLoadCallback. As a Runnable, it runs the blocking
 * lookup on whatever thread executes it, and it calls the callback on that same thread.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdvertisingIdFetcher implements Runnable {
    public final Context context;
    public final AdLoadCallback listener;

    public AdvertisingIdFetcher(final ConfigHolder configHolder, final Context context, final AdLoadCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            listener.zzc(AdvertisingIdClient.getAdvertisingIdInfo(this.context));
        }
        catch (final IOException | IllegalStateException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException ex) {
            // Only the four caught exception types reach the listener before being logged; any
            // other exception propagates out of run().
            listener.zzd(ex);
            zzo.zzg("Exception while getting advertising Id info", ex);
        }
    }
}
