/*
 * Runs one deferred action picked by an int kind, using a target and a payload captured at
 * construction and cast only inside run(), so a mismatched object fails with ClassCastException
 * when the task runs, not when it is built. Kinds 0 to 5 each have a branch: pass an error to a
 * credential callback, run a task and report its failure, push data to a web page, dispatch market
 * parameters, show a download failure, or abort a purchase by id. Any other kind falls to the
 * default branch, which starts a settings activity.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.dorletec.template.InAppBridge;
import com.dorletec.template.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** Deferred action that captures a target and a payload and acts on them according to its kind. */
public final class WebViewTask2 implements Runnable {
    /**
     * Values 0 to 5 pick their own branch; any other value, negative ones included, runs the
     * default branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public WebViewTask2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final CallbackHolder holder = (CallbackHolder) target;
                final ErrorTag error = (ErrorTag) payload;
                // The error goes only to the holder's stored callback; nothing else reacts in this
                // branch.
                CredentialCallback<CreateCredentialResponse, ErrorTag> callback = holder.callback;
                callback.onError(error);
                return;

            case 1:
                // Report the failure to the owner, then let it propagate.
                Runnable task = (Runnable) target;
                final ErrorSink sink = (ErrorSink) payload;
                try {
                    task.run();
                } catch (Exception e) {
                    sink.handler.fail(e);
                    // This compiles without a throws clause because Runnable.run declares no
                    // checked exceptions, so e can only be unchecked. Errors are not caught here
                    // and never reach the sink.
                    throw e;
                }
                return;

            case 2:
                // Hand the in-app event to the page: direct callback first, then a DOM event.
                final WebView view = (WebView) target;
                final String data = (String) payload;
                try {
                    // The payload is spliced in as raw script text, so it must already be a valid
                    // JavaScript expression, such as JSON text. Each handler has its own try, so a
                    // throwing callback does not stop the DOM event, and the null callback
                    // discards the script's result.
                    view.evaluateJavascript(
                        "(function(){var d=" + data
                            + ";try{if(typeof window.onAppMintInApp==='function')window.onAppMintInApp(d);}"
                            + "catch(e){}try{window.dispatchEvent(new CustomEvent('appmint:inapp',{detail:d}));}"
                            + "catch(e){}})();", null);
                } catch (Exception e) {
                    // This catches only exceptions raised on the Java side of the call; script
                    // errors are swallowed inside the script.
                    Log.w("AppMintInApp", "in-app page event failed: " + e.getMessage());
                }
                return;

            case 3:
                Context context = (Context) target;
                JSONObject marketParams = (JSONObject) payload;
                IntentHelper.dispatch(context, marketParams);
                return;

            case 4:
                // Show the download failure with the exception's message.
                final WebViewActivity errorActivity = (WebViewActivity) target;
                final Exception failure = (Exception) payload;
                // The exception's message is the only format argument and may be null.
                UiMessages.show(MessageKey.DOWNLOAD_FAILED_NAMED, new Object[]{failure.getMessage()}, errorActivity, Toast.LENGTH_SHORT);
                return;

            case 5:
                // Abort the purchase whose id matches: the pending one gets an error and end event,
                // otherwise the active one is cancelled.
                WebViewActivity cancelActivity = (WebViewActivity) target;
                String cancelToken = (String) payload;
                InAppBridge inApp = cancelActivity.getInAppBridge();
                InAppBridge.PendingPurchase pending = inApp.pendingPurchase;
                if (pending != null) {
                    InAppBridge.PendingPurchase match = pending.id.equals(cancelToken) ? pending : null;
                    if (match != null) {
                        // The pending slot is cleared before the events are sent, so their
                        // handlers already see no pending purchase.
                        inApp.pendingPurchase = null;
                        JSONObject outcome;
                        try {
                            outcome = new JSONObject().put("error", "aborted");
                        } catch (JSONException e) {
                            // Builds the message through rethrow so the checked JSONException
                            // escapes unwrapped.
                            throw rethrow(e);
                        }
                        inApp.sendEvent(match, "error", outcome);
                        InAppBridge.sendEmptyEvent(inApp, match, "end");
                        return;
                    }
                }
                InAppBridge.PendingPurchase active = inApp.activePurchase;
                // The active purchase is cancelled only when its id matches; if neither purchase
                // matches, nothing happens.
                if (active != null && !active.id.equals(cancelToken)) active = null;
                if (active != null) inApp.cancelPurchase(active);
                return;

            default:
                final WebViewActivity settingsActivity = (WebViewActivity) target;
                final Intent settingsIntent = (Intent) payload;
                try {
                    settingsActivity.startActivity(settingsIntent);
                } catch (Exception e) {
                    // A failed launch is logged and dropped, so the caller keeps running.
                    Log.w("WebViewActivity", "DND settings unavailable", e);
                }
                return;
        }
    }

    /** Rethrows a checked exception without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable is thrown as is. The return type lets callers
        // write throw rethrow(e), although the method never returns.
        throw (T) thrown;
    }
}
