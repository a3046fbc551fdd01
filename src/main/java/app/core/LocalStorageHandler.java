package app.core;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.internal.zzt;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalStorageHandler implements GmsgHandler {
    @Override
    public final void handle(Object obj, Map map) {
        AdWebViewHost host = (AdWebViewHost) obj;
        String str = (String) map.get("args");
        try {
            JSONObject jSONObject = new JSONObject(str);
            Iterator<String> keys = jSONObject.keys();
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(host.getContext()).edit();
            while (keys.hasNext()) {
                String next = keys.next();
                Object value = jSONObject.get(next);
                if (value instanceof Integer) {
                    edit.putInt(next, ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    edit.putLong(next, ((Long) value).longValue());
                } else if (value instanceof Double) {
                    edit.putFloat(next, (float) ((Double) value).doubleValue());
                } else if (value instanceof Float) {
                    edit.putFloat(next, ((Float) value).floatValue());
                } else if (value instanceof Boolean) {
                    edit.putBoolean(next, ((Boolean) value).booleanValue());
                } else if (value instanceof String) {
                    edit.putString(next, (String) value);
                }
            }
            edit.apply();
        } catch (JSONException e) {
            zzt.zzh().reportError("GMSG write local storage KV pairs handler", e);
        }
    }
}
