package app.core;

import android.content.Context;
import android.health.connect.HealthConnectManager;
import android.os.Build;

public final class Availability {
    /** Health Connect's status as HealthConnectClient.getSdkStatus numbers it: 3 available, 1 unavailable. */
    public static final class Checker {
        // Health Connect is part of Android from API 34; the context gives its manager where the device supports it.
        public static int status(Context context) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && context.getSystemService(HealthConnectManager.class) != null ? 3 : 1;
        }
    }
}
