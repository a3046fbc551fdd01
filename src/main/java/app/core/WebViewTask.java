/*
 * Runs one of two callback replies on the web view activity, chosen by taskType. Type 0 shows a
 * short toast with the MessageKey.NFC_LOCKED text and rejects the callback for url. Any other type
 * requires the activity config, fires the success signal when enabled, and resolves the callback
 * for url with a JSON object holding one true value.
 */
package app.core;

import android.widget.Toast;

import com.dorletec.template.AppConfig;
import com.dorletec.template.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewTask implements Runnable {
    public final int taskType;
    public final WebViewActivity activity;
    public final String url;

    public WebViewTask(WebViewActivity activity, String url, int taskType) {
        this.taskType = taskType;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                WebViewActivity webViewActivity = this.activity;
                String callbackUrl = this.url;
                boolean flag = WebViewActivity.initialized;
                String message = MessageKey.NFC_LOCKED.text();
                String empty = "";
                Toast.makeText(webViewActivity, empty.concat(message), Toast.LENGTH_SHORT).show();
                webViewActivity.rejectCallback(callbackUrl, empty, empty);
                break;
            }

            default: {
                WebViewActivity webViewActivity = this.activity;
                String callbackUrl = this.url;
                AppConfig config = webViewActivity.config;
                // A null config skips the whole success path and ends in the
                // uninitialized-property exception below.
                if (config != null) {
                    if (config.successSignalEnabled) {
                        ((SignalHelper) webViewActivity.signalHelper.getValue()).signal();
                    }

                    JSONObject result;
                    try {
                        // JSONException is checked, so it is rethrown through sneakyThrow to keep
                        // run free of a throws clause; the RuntimeException it is declared to
                        // return is never actually produced.
                        result = (new JSONObject()).put("", true);
                    } catch (JSONException e) {
                        throw sneakyThrow(e);
                    }
                    Intrinsics.checkNotNullExpressionValue(result, "put(...)");
                    webViewActivity.resolveCallback(callbackUrl, result);
                    break;
                }

                Intrinsics.throwUninitializedPropertyAccessException("config");
                throw null;
            }
        }

    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
