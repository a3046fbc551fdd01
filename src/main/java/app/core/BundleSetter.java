/*
 * ValueConsumer that writes one captured value into a target, with caseIndex choosing how. Index 0
 * puts a hw_accel boolean into a Bundle, index 1 puts request_id into a Bundle, and any other
 * index nests a parental-controls Bundle into a JSONObject. Each case fixes the types it expects
 * for both the target and the value, so a mismatched pairing fails with ClassCastException.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.util.zzbp;
import com.google.android.gms.ads.internal.util.zze;

import org.json.JSONException;
import org.json.JSONObject;

public final class BundleSetter implements ValueConsumer {
    public final int caseIndex;
    public final Object value;

    public BundleSetter(Object value, int caseIndex) {
        this.caseIndex = caseIndex;
        this.value = value;
    }

    @Override // app.core.ValueConsumer
    public final void accept(Object target) {
        switch (this.caseIndex) {
            case 0:
                Bundle bundle = (Bundle) target;
                Boolean hwAccel = (Boolean) this.value;
                // A null Boolean leaves the bundle untouched instead of writing a default.
                if (hwAccel != null) {
                    bundle.putBoolean("hw_accel", hwAccel.booleanValue());
                    return;
                }
                return;
            // The string goes in even when it is null, since Bundle.putString accepts null.
            case 1:
                ((Bundle) target).putString("request_id", (String) this.value);
                return;
            default:
                JSONObject json = (JSONObject) target;
                Bundle parentalControls = (Bundle) this.value;
                if (parentalControls != null) {
                    try {
                        // Reaches a nested object through zzbp.zzh with "device" and then
                        // "play_store", and stores the result of zzay.zza().zzo on the bundle
                        // under parental_controls.
                        zzbp.zzh(zzbp.zzh(json, "device"), "play_store").put("parental_controls", zzay.zza().zzo(parentalControls));
                        return;
                    } catch (JSONException unused) {
                        zze.zza("Failed putting parental controls bundle.");
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
