/*
 * Checks, under Robolectric, that NotificationHelper builds the download channel with the expected
 * id and low importance, and that the offline-channel lookup on the real NotificationManager
 * returns null until a channel with the matching id is registered, then returns that channel.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    @Test
    public void downloadChannelIsLowImportanceAndOfflineChannelIsLookedUp() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel downloads = NotificationHelper.createDownloadChannel("Downloads");
        assertEquals("appmint_downloads", downloads.getId());
        assertEquals(NotificationManager.IMPORTANCE_LOW, downloads.getImportance());

        // The lookup runs before createNotificationChannel so the null case is seen on an empty
        // manager; the same manager is then reused so the new channel is found by its id.
        assertNull(NotificationHelper.getOfflineChannel(manager));
        manager.createNotificationChannel(
                new NotificationChannel("offline_notification_channel", "Offline", NotificationManager.IMPORTANCE_DEFAULT));
        assertEquals("Offline", NotificationHelper.getOfflineChannel(manager).getName());
    }
}
