package app.core;

import android.content.Context;
import android.os.Build;

public final class Availability {
    /** Health Connect's status as HealthConnectClient.getSdkStatus numbers it: 3 available, 1 unavailable. */
    public static final class Checker {
        // Health Connect is part of Android from API 34; there the device's service is DeviceHealthConnect.
        public static int status(Context context) {
            return Build.VERSION.SDK_INT >= 34 && DeviceHealthConnect.get(context) != null ? 3 : 1;
        }
    }
}
