package app.core;

import org.json.JSONObject;

/** Hands a PDF job's result to the page that asked, by its callback id. */
public interface PdfResultCallback {
    void invoke(String callbackId, JSONObject result);
}
