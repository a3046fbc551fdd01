/*
 * Notification helpers: look up the offline channel by id, build a low-importance download
 * channel, and build a waveform vibration that repeats from index 0.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.VibrationEffect;

public final class NotificationHelper {
    public static NotificationChannel getOfflineChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static NotificationChannel createDownloadChannel(String name) {
        return new NotificationChannel("appmint_downloads", name, NotificationManager.IMPORTANCE_LOW);
    }

    public static VibrationEffect createVibration(long[] pattern) {
        return VibrationEffect.createWaveform(pattern, 0);
    }
}
