package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON object built from its first key and value. */
public final class JsonObjects {
    public static JSONObject of(String key, Object value) throws JSONException {
        return new JSONObject().put(key, value);
    }
}
