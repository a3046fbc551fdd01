/*
 * Posts or updates one low-importance notification from a JSON payload, first creating its channel
 * on Android 8.0 and later.
 */
package app.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dorletec.template.R
import org.json.JSONObject

/** The notice that the app keeps running in the background: a notification with the payload's title and body. */
object BackgroundRunBridge {
    const val CHANNEL_ID = "appmint_background_run"
    const val NOTIFICATION_ID = 4211

    @JvmStatic
    fun sendNotification(context: Context, payload: JSONObject) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating one that already exists leaves it as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, context.getString(R.string.background_run_channel), NotificationManager.IMPORTANCE_LOW))
        }
        // The fixed id makes each call replace the previous notice. A missing title falls back to
        // the app name, and a missing body to an empty string.
        manager.notify(NOTIFICATION_ID, NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_push)
            .setContentTitle(payload.optString("title", context.getString(R.string.app_name)))
            .setContentText(payload.optString("body"))
            .build())
    }
}
