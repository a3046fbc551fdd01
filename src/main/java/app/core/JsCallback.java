/*
 * Declares a callback that receives either a JSON result or an error string.
 */
package app.core;

import org.json.JSONObject;

public interface JsCallback {
    void onResult(JSONObject result);

    void onError(String error);
}
