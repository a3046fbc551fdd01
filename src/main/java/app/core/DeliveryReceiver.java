/*
 * One-shot broadcast receiver that reports whether the message tied to requestId was delivered. On
 * the first broadcast, it sets the shared FlagHolder, unregisters itself, builds a JSON status
 * object from the broadcast's result code and passes it to the callback. Later broadcasts find the
 * flag already set and do nothing.
 */
package app.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeliveryReceiver extends BroadcastReceiver {
    public final FlagHolder state;
    public final Context context;
    public final Function1<JSONObject, Unit> callback;
    public final String requestId;

    public DeliveryReceiver(final FlagHolder state, final Context context, final Function1<JSONObject, Unit> callback, final String requestId) {
        this.state = state;
        this.context = context;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        try {
            // The flag stops a second report even when unregistering failed and another broadcast
            // still arrives.
            if (!this.state.enabled) {
                this.state.enabled = true;
                try {
                    // Unregistering uses the context the receiver was built with, not the one
                    // passed in, and any error is swallowed so the result is still reported.
                    this.context.unregisterReceiver(this);
                } catch (Exception ignored) {
                }
                final JSONObject message;
                // Only RESULT_OK counts as delivered; every other result code gives status failed
                // with reason not_delivered.
                if (this.getResultCode() == Activity.RESULT_OK) {
                    message = new JSONObject();
                    message.put("requestId", MessageResult.of(this.requestId));
                    message.put("status", "delivered");
                    message.put("", true);
                }
                else {
                    message = new JSONObject();
                    message.put("requestId", MessageResult.of(this.requestId));
                    message.put("status", "failed");
                    message.put("", false);
                    message.put("reason", "not_delivered");
                }
                this.callback.invoke(message);
            }
        } catch (final JSONException ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
