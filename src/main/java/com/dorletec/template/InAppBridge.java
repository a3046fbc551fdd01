package com.dorletec.template;

import android.webkit.JavascriptInterface;

import com.android.billingclient.api.BillingClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

import app.core.ActivityTask;
import app.core.DispatchTask2;
import app.core.WebViewTask2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The page's in-app purchases (window.AppMintInApp): purchase(id) starts the app's purchase flow,
 * abort(id) stops it. Each purchase's events ("purchased", "error", "end") reach the page through
 * WebViewTask2 kind 2, once the page is ready.
 */
public final class InAppBridge {
    public static final class PendingPurchase {
        public final String id;

        public PendingPurchase(String id) {
            this.id = id;
        }
    }

    public final WebViewActivity activity;
    /** Asked for by the page, the purchase flow not launched yet. */
    public PendingPurchase pendingPurchase;
    /** Its purchase flow launched and not ended. */
    public PendingPurchase activePurchase;

    public InAppBridge(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void purchase(String id) {
        activity.runOnUiThread(() -> {
            pendingPurchase = new PendingPurchase(id);
            new ActivityTask(activity, 5).run();
        });
    }

    @JavascriptInterface
    public void abort(String id) {
        activity.runOnUiThread(new WebViewTask2(5, activity, id));
    }

    public void sendEvent(PendingPurchase purchase, String type, JSONObject data) {
        try {
            String event = data.put("type", type).put("id", purchase == null ? JSONObject.NULL : purchase.id).toString();
            Function0<Unit> push = () -> {
                new WebViewTask2(2, activity.webView, event).run();
                return Unit.INSTANCE;
            };
            new DispatchTask2(16, activity, push).run();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void sendEmptyEvent(InAppBridge bridge, PendingPurchase purchase, String type) {
        bridge.sendEvent(purchase, type, new JSONObject());
    }

    /** The active purchase is dropped: its flow's outcome is no longer reported. */
    public void cancelPurchase(PendingPurchase purchase) {
        activePurchase = null;
        end(purchase, "cancelled", null);
    }

    public void onPurchased(Set<String> products) {
        PendingPurchase purchase = activePurchase;
        activePurchase = null;
        try {
            sendEvent(purchase, "purchased", new JSONObject().put("products", new JSONArray(products)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sendEmptyEvent(this, purchase, "end");
    }

    public void fail(int code, String message) {
        PendingPurchase purchase = activePurchase;
        if (purchase == null) return;
        activePurchase = null;
        end(purchase, code == BillingClient.BillingResponseCode.USER_CANCELED ? "cancelled" : "failed", message);
    }

    private void end(PendingPurchase purchase, String error, String message) {
        try {
            sendEvent(purchase, "error", new JSONObject().put("error", error).putOpt("message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sendEmptyEvent(this, purchase, "end");
    }
}
