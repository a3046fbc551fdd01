/*
 * Defers a JSON request to the web view activity: run passes the stored key, label and raw JSON
 * string to processJsonRequest with a new JSONObject as its result argument.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

import org.json.JSONObject;

/** Hands the three strings and a fresh JSON object to the activity. */
public final class WebViewJsonRunnable implements Runnable {
    public final WebViewActivity webActivity;
    public final String key;
    public final String label;
    public final String json;
    public WebViewJsonRunnable(WebViewActivity webActivity, String key, String label, String json) {
        this.webActivity = webActivity;
        this.key = key;
        this.label = label;
        this.json = json;
    }
    @Override public final void run() {
        // A new object on each run, so repeated runs never share a result.
        JSONObject result = new JSONObject();
        WebViewActivity.processJsonRequest(webActivity, key, label, json, result);
    }
}
