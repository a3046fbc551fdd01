package com.dorletec.template

import android.content.Context
import com.dorletec.template.plugins.AppwrightWidgetProvider

/** After a boot, a quick boot or an app update: puts back what the app keeps scheduled. */
class AppMintBootReceiver {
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
