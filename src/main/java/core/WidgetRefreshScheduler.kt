package core

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.core.CardWidgetUpdater
import app.core.FontSources
import org.json.JSONObject
import kotlin.concurrent.thread

/** Which layout a card takes, and the periodic refresh of the widget's card from its refreshUrl. */
object WidgetRefreshScheduler {
    /** Cards with items, progress, buttons, a subtitle, a background image or a layout other than "card" take the rich layout. */
    fun isRichCard(card: JSONObject): Boolean = card.optString("layout", "card") != "card" ||
        listOf("items", "progress", "buttons", "subtitle", "bgImage").any { card.has(it) }

    private fun alarm(context: Context, url: String?) = PendingIntent.getBroadcast(context, 31248,
        Intent(context, RefreshReceiver::class.java).putExtra("url", url),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    private fun alarms(context: Context) = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /** Fetches the card from its refreshUrl every refreshMinutes (at least 30). */
    fun scheduleRefresh(context: Context, card: JSONObject) {
        val interval = maxOf(card.optInt("refreshMinutes", 60), 30) * 60_000L
        alarms(context).setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval,
            alarm(context, card.optString("refreshUrl")))
    }

    fun cancelRefresh(context: Context) = alarms(context).cancel(alarm(context, null))

    /** Loads the card at the alarm's URL and shows it on the widgets. */
    class RefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val url = intent.getStringExtra("url") ?: return
            val pending = goAsync()
            thread(name = "appmint-widget-refresh") {
                try {
                    CardWidgetUpdater.renderCardJson(context, FontSources.download(1 shl 20, url, null).toString(Charsets.UTF_8))
                } catch (e: Exception) {
                    Log.w("HomeWidget", "widget refresh failed: " + e.message)
                } finally {
                    pending.finish()
                }
            }
        }
    }
}
