/*
 * Single-method listener that receives a billing library result object.
 */
package app.core;

public interface BillingCallback {
    void onBillingResult(com.android.billingclient.api.BillingResult result);
}
