package com.android.billingclient.api;

// Stand-in for Play Billing's BillingFlowParams: the product to buy.
public final class BillingFlowParams {
    public final String productId;

    BillingFlowParams(String productId) {
        this.productId = productId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productId;

        /**
         * Play Billing's real builder takes product details rather than a bare id string.
         */
        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(productId);
        }
    }
}
