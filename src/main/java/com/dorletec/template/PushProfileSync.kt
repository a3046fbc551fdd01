package com.dorletec.template

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

/** Sends the device's push profile (token, locale, time zone, whether notifications show) to the backend. */
object PushProfileSync {
    @JvmField
    val LOCK = Any()

    /** A sync is wanted; the job (RunnableDispatcher case 8) makes one more pass when it is set again. */
    @JvmField
    @Volatile
    var pending = false

    /** The running job, cleared by it when it ends. */
    @JvmField
    var syncJob: Thread? = null

    /** Sends the profile unless, without [force], the backend already has this one. */
    @JvmStatic
    fun sync(context: Context, token: String, force: Boolean) {
        val profile = JSONObject().put("token", token).put("platform", "android").put("sdk", Build.VERSION.SDK_INT)
            .put("locale", Locale.getDefault().toLanguageTag()).put("timezone", TimeZone.getDefault().id)
            .put("notificationsEnabled", NotificationManagerCompat.from(context).areNotificationsEnabled())
        val prefs = context.getSharedPreferences("amp_push_reg", Context.MODE_PRIVATE)
        if (!force && prefs.getString("profile", null) == profile.toString()) return
        if (DeliveryBridge.post(context, "/profile", profile)) {
            synchronized(PushRegistry.lock) { prefs.edit().putString("profile", profile.toString()).commit() }
        }
    }
}
