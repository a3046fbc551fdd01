/*
 * Keeps the most recent signals JSONObject on a shared SignalsState, but only while the
 * SIGNALS_UPDATE flag reads true; otherwise incoming signals are dropped.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zzba;

import org.json.JSONObject;

public final class SignalsUpdateListener implements SignalsListener {
    public final SignalsState target;

    public SignalsUpdateListener(SignalsState target) {
        this.target = target;
    }

    @Override
    public final void onSignals(JSONObject signals) {
        FlagKey flag = AdFlags.SIGNALS_UPDATE;
        if (!(Boolean) zzba.zzc().get(flag)) {
            return;
        }
        // The write holds the target's monitor, so code that synchronizes on the same SignalsState
        // sees the latest value.
        synchronized (this.target) {
            this.target.latestSignals = signals;
        }
    }
}
