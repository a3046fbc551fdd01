/*
 * Posts, refreshes and dismisses one ongoing progress notification per caller-supplied id. start
 * and update both run post, which reads the call's fields, creates the channel if needed, checks
 * that notifications and the channel are enabled, builds the notification and posts it; end only
 * cancels it. post and end must turn the id into a notification number the same way (blank or
 * missing becomes "live", then the low 16 bits of its hash plus NOTIF_BASE), or end would miss
 * what post showed. Failures resolve with ok false and an error code instead of rejecting.
 */
package com.dorletec.template.plugins

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.dorletec.template.R
import android.app.NotificationChannel
import app.core.MessageKey

/**
 * A single ongoing progress notification. The web layer drives its
 * lifecycle: [start]/[update] post it, [end] dismisses it.
 */
@CapacitorPlugin(name = "AppwrightLiveProgress")
class AppwrightLiveProgressPlugin : Plugin() {

    private fun manager() =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun ensureChannel() {
        // Channels exist only from API 26, so older devices skip straight to posting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // Once the channel exists it is not recreated, so later changes to its name or description
        // text are not applied here.
        if (manager().getNotificationChannel(CHANNEL) != null) return
        val ch = NotificationChannel(CHANNEL, MessageKey.LIVE_STATUS_CHANNEL.text(), NotificationManager.IMPORTANCE_LOW).apply {
            description = MessageKey.LIVE_STATUS_DESC.text()
        }
        ch.setShowBadge(false)
        manager().createNotificationChannel(ch)
    }

    @PluginMethod
    fun start(call: PluginCall) = post(call)

    @PluginMethod
    fun update(call: PluginCall) = post(call)

    @PluginMethod
    fun end(call: PluginCall) {
        val id = call.getString("id")?.takeIf { !it.isBlank() } ?: "live"
        // Example: an id whose hash is 0x12345678 keeps 0x5678 and becomes 0x4C005678; two ids
        // with the same low 16 bits share one notification.
        manager().cancel((id.hashCode() and 0xFFFF) + NOTIF_BASE)
        call.resolve()
    }

    private fun post(call: PluginCall) {
        val id = call.getString("id")?.takeIf { !it.isBlank() } ?: "live"
        val title = call.getString("title") ?: ""
        val text = call.getString("text") ?: ""
        // Null means "no numeric progress yet" — never collapse it to 0%.
        val progress = call.getDouble("progress")
        val indeterminate = call.getBoolean("indeterminate") ?: false
        // Read from the raw JSON with NaN as the default, so an absent or non-numeric value
        // becomes null rather than 0.
        val startedAtRaw = call.data.optDouble("startedAt", Double.NaN)
        val startedAt = if (!startedAtRaw.isNaN()) startedAtRaw else null
        val route = call.getString("route")
        ensureChannel()

        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            call.resolve(JSObject().put("ok", false).put("error", "permission"))
            return
        }
        // A disabled channel would make notify() post nothing visible:
        // report it rather than tell the caller it's live.
        @Suppress("DEPRECATION")
        val channel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                manager().getNotificationChannel(CHANNEL) else null
        if (channel != null &&
                channel.importance == NotificationManager.IMPORTANCE_NONE) {
            call.resolve(JSObject().put("ok", false).put("error", "channel_disabled"))
            return
        }

        val builder = NotificationCompat.Builder(context, CHANNEL).apply {
            setSmallIcon(R.drawable.ic_stat_push)
            setContentTitle(title)
            setContentText(text)
            setOngoing(true)
            setOnlyAlertOnce(true)
            // Request promotion to a Live Update; where unsupported this stays a
            // plain ongoing progress notification.
            setRequestPromotedOngoing(true)
            setCategory(NotificationCompat.CATEGORY_PROGRESS)
            setPriority(NotificationCompat.PRIORITY_LOW)
            // indeterminate wins over any progress value; with neither, no bar is set and only
            // title and text show.
            when {
                indeterminate -> {
                    setProgress(0, 0, true)
                }
                progress != null -> {
                    // Scales to 0..1000 after clamping: 0.4567 gives 456, 1.5 gives 1000, -0.2
                    // gives 0.
                    val value = (progress.coerceIn(0.0, 1.0) * 1000).toInt()
                    setProgress(1000, value, false)
                }
            }
            // startedAt goes to setWhen as epoch milliseconds, so the chronometer counts up from
            // it; zero or negative values leave the chronometer off.
            if (startedAt != null && startedAt > 0) {
                setUsesChronometer(true)
                setWhen(startedAt.toLong())
                setShowWhen(true)
            }
            // Tapping the notification brings the app forward (cold too). A
            // `route` gets the deep-link intent shape so the shell routes it.
            val launch = context.packageManager
                .getLaunchIntentForPackage(context.packageName)
            // Without a launch intent the notification gets no tap action.
            if (launch != null) {
                if (!route.isNullOrBlank()) {
                    val path = if (route.startsWith("/")) route else "/$route"
                    val target = "appmint-shortcut://${context.packageName}$path"
                    launch.action = Intent.ACTION_VIEW
                    launch.data = Uri.parse(target)
                    launch.putExtra("deep_link_url", target)
                }
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // The request code is the full hash, not the masked number, and
                // FLAG_UPDATE_CURRENT replaces the route of an earlier intent for the same id.
                setContentIntent(PendingIntent.getActivity(
                    context, id.hashCode(), launch,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ))
            }
        }

        try {
            // A SecurityException is reported as the same permission error as the check above.
            manager().notify((id.hashCode() and 0xFFFF) + NOTIF_BASE, builder.build())
            call.resolve(JSObject().put("ok", true).put("id", id))
        } catch (se: SecurityException) {
            call.resolve(JSObject().put("ok", false).put("error", "permission"))
        }
    }

    companion object {
        private const val CHANNEL = "appwright_live"
        /**
         * Added to every masked id, keeping these notification numbers within
         * 0x4C000000..0x4C00FFFF.
         */
        private const val NOTIF_BASE = 0x4C000000
    }
}
