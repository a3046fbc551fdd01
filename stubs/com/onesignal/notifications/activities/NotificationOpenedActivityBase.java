package com.onesignal.notifications.activities;

import android.app.Activity;

/**
 * Stand-in for OneSignal's notification-opened trampoline activity (the OneSignal SDK is not
 * served): b() ends it once the open was handled, as the shrunk SDK names that step.
 */
public class NotificationOpenedActivityBase extends Activity {
    public static void b(NotificationOpenedActivityBase activity) {
        activity.finish();
    }
}
