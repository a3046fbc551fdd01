package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

// Stand-in for the Google Mobile Ads SDK's public AdvertisingIdClient: Play services, which serves the id, is not on this device.
public final class AdvertisingIdClient {
    /** The id the device would serve; none unless a test sets one. */
    public static Info deviceInfo;

    public static Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        if (deviceInfo == null) {
            throw new GooglePlayServicesNotAvailableException(1);
        }
        return deviceInfo;
    }

    public static final class Info {
        public final String id;
        public final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }
    }
}
