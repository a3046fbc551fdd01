package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Google Mobile Ads SDK's RequestConfiguration: the test device ids.
public final class RequestConfiguration {
    public final List<String> testDeviceIds;

    RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static final class Builder {
        private List<String> testDeviceIds = new ArrayList<>();

        /**
         * The SDK copies the given ids; this stub keeps the caller's list itself, even null.
         */
        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = ids;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds);
        }
    }
}
