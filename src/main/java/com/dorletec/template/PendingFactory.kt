package com.dorletec.template

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** Taps on a push's notification: each opens the app at its link (index -1 is the body, else a button). */
class PendingFactory(private val context: Context, private val payload: PushPayload) {
    operator fun invoke(link: String, index: Int): PendingIntent {
        // The running activity gets the link.
        val intent = Intent(context, WebViewActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (link.isNotEmpty()) intent.putExtra("deep_link_url", link)
        val requestCode = payload.notificationTag().hashCode() * 8 + index + 1
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
