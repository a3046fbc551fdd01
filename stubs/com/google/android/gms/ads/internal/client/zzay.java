package com.google.android.gms.ads.internal.client;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the Google Mobile Ads SDK's client utilities (zzay): a Bundle as JSON.
public final class zzay {
    private static final zzay INSTANCE = new zzay();

    public static zzay zza() {
        return INSTANCE;
    }

    public JSONObject zzo(Bundle bundle) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            json.put(key, JSONObject.wrap(bundle.get(key)));
        }
        return json;
    }
}
