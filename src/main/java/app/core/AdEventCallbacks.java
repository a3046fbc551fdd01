/*
 * Callbacks an implementer receives for an ad failure, an ad closing and other AdEvent
 * notifications.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;

public interface AdEventCallbacks {
    void onAdFailed(zze error);

    void onAdClosed();

    void onEvent(AdEvent event);
}
