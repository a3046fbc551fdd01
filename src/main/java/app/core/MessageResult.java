package app.core;

import org.json.JSONObject;

/** The page's request id as a JSON value: JSON null when the page gave none. */
public final class MessageResult {
    public static Object of(String requestId) {
        return requestId != null ? requestId : JSONObject.NULL;
    }
}
