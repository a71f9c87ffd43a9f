// Stand-in for com.android.billingclient.api.AcknowledgePurchaseParams (Google Play Billing).
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    private AcknowledgePurchaseParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        /**
         * The token is ignored here, while the library keeps it.
         */
        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }
}
