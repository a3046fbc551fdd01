package com.dorletec.template

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.CallbackRunnable
import com.dorletec.template.plugins.AppwrightWidgetProvider

/** After a boot, a quick boot or an app update: puts back what the app keeps scheduled. */
class AppMintBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // CallbackRunnable case 0 restores off the main thread and finishes the broadcast.
        Thread(CallbackRunnable(context, intent, goAsync(), 0)).start()
    }

    class Restorer {
        /** Alarms are gone after a reboot: a placed widget asks for its card's refresh again. */
        fun restore(context: Context, packageReplaced: Boolean, quickBoot: Boolean) {
            if (AppwrightWidgetProvider.getWidgetIds(context).isNotEmpty()) AppwrightWidgetProvider().onEnabled(context)
        }
    }

    companion object {
        @JvmField
        val restorer = Restorer()
    }
}
