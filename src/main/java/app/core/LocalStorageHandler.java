/*
 * Handles a message that stores key/value pairs. The args parameter is parsed as a JSON object,
 * and each entry is written to the default SharedPreferences of the host's context. The Java type
 * of each parsed value chooses the typed put call. All writes go into one editor that is applied
 * at the end.
 */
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
    public final void handle(Object target, Map params) {
        AdWebViewHost host = (AdWebViewHost) target;
        String args = (String) params.get("args");
        try {
            JSONObject pairs = new JSONObject(args);
            Iterator<String> keys = pairs.keys();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(host.getContext()).edit();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values of other types, such as nested objects, arrays or JSON null, match no
                // branch and are skipped without error.
                Object value = pairs.get(key);
                if (value instanceof Integer) {
                    editor.putInt(key, ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    editor.putLong(key, ((Long) value).longValue());
                } else if (value instanceof Double) {
                    // Doubles are narrowed to float, so 2.5 is kept exactly but a value like 0.1
                    // loses precision.
                    editor.putFloat(key, (float) ((Double) value).doubleValue());
                } else if (value instanceof Float) {
                    editor.putFloat(key, ((Float) value).floatValue());
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, ((Boolean) value).booleanValue());
                } else if (value instanceof String) {
                    editor.putString(key, (String) value);
                }
            }
            editor.apply();
        } catch (JSONException e) {
            // A parse failure happens before the editor is created, so nothing is written.
            zzt.zzh().reportError("GMSG write local storage KV pairs handler", e);
        }
    }
}
