package com.dorletec.template

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** Taps on a push's notification: each opens the app at its link (index -1 is the body, else a button). */
class PendingFactory(private val context: Context, private val payload: PushPayload) {
    operator fun invoke(link: String, index: Int): PendingIntent {
        // NEW_TASK | CLEAR_TOP | SINGLE_TOP: the running activity gets the link.
        val intent = Intent(context, WebViewActivity::class.java).addFlags(0x34000000)
        if (link.isNotEmpty()) intent.putExtra("deep_link_url", link)
        val requestCode = payload.notificationTag().hashCode() * 8 + index + 1
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
