/*
 * Runs a Play Billing purchase of one product for the web activity. If the client is not ready,
 * startPurchase connects first and sets launchWhenConnected, so a successful setup calls
 * startPurchase again. Once the client is ready, startPurchase moves the page's pending purchase
 * into inAppBridge.activePurchase and launches the flow. Flow results and a launch refused at once
 * both arrive in onPurchasesUpdated. On the UI thread, that method either dispatches the purchased
 * product ids or reports the response code and debug message through inAppBridge.fail.
 */
package com.dorletec.template.billing

import app.core.DispatchTask2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dorletec.template.WebViewActivity

/** The activity's in-app purchase flow for the configured product, on Play Billing. */
class BillingManager(private val activity: WebViewActivity, private val productId: String) : PurchasesUpdatedListener {
    /** Gets the products of each completed purchase (DispatchTask2 kind 2). */
    @JvmField var purchasesListener: ((Set<String>) -> Unit)? = null
    @JvmField val client: BillingClient = BillingClient.newBuilder(activity).setListener(this).build()
    private var launchWhenConnected = false

    val ready: Boolean get() = client.isReady

    fun connect() = client.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(result: BillingResult) {
            // A setup that ends with any other code neither retries the launch nor reports a
            // failure.
            if (launchWhenConnected && result.responseCode == BillingClient.BillingResponseCode.OK) startPurchase()
        }

        override fun onBillingServiceDisconnected() {}
    })

    /** Launches the purchase flow (connecting first if need be); a purchase the page asked for becomes the active one. */
    fun startPurchase() {
        launchWhenConnected = !client.isReady
        if (launchWhenConnected) return connect()
        val bridge = activity.inAppBridge
        // Cleared whether or not it was set, so the next launch sees no pending purchase unless
        // the page sets one again.
        bridge.pendingPurchase?.let { bridge.activePurchase = it }
        bridge.pendingPurchase = null
        val result = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductId(productId).build())
        if (result.responseCode != BillingClient.BillingResponseCode.OK) onPurchasesUpdated(result, null)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // flatMap merges the products of all purchases, and toSet drops any product named
            // twice.
            activity.runOnUiThread(DispatchTask2(2, this, purchases.flatMap { it.products }.toSet()))
        } else {
            activity.runOnUiThread { activity.inAppBridge.fail(result.responseCode, result.debugMessage) }
        }
    }
}
