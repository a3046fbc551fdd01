package app.core;

/** The billing test companion's answer to an override request. */
public interface BillingOverrideCallback {
    void onResult(int code);
}
