package com.google.android.gms.ads.internal.util;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the Google Mobile Ads SDK's JSON utilities (zzbp).
public final class zzbp {
    /** The child object under key, added when absent. */
    public static JSONObject zzh(JSONObject parent, String key) throws JSONException {
        JSONObject child = parent.optJSONObject(key);
        if (child == null) {
            child = new JSONObject();
            parent.put(key, child);
        }
        return child;
    }
}
