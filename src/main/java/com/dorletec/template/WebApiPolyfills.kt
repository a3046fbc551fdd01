package com.dorletec.template

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.telephony.SmsManager
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import app.core.ConsentCallback
import app.core.DeliveryReceiver
import app.core.FlagHolder
import com.google.android.gms.auth.api.phone.SmsRetriever
import org.json.JSONObject

/** Web APIs the WebView lacks, answered natively for the page. */
object WebApiPolyfills {
    /** SMS User Consent (window.AppMintSmsConsent.start(id)): a one-time code the user lets the page read. */
    class SmsUserConsent(private val activity: WebViewActivity) {
        @JvmField var pendingRequestId: String? = null

        @JavascriptInterface
        fun start(id: String) = activity.runOnUiThread {
            pendingRequestId = id
            SmsRetriever.getClient(activity).startSmsUserConsent(null).addOnFailureListener(ConsentCallback(this, id))
        }

        /** Answers the pending request with the message, or with the error. */
        fun complete(id: String, value: String?, error: String?) {
            pendingRequestId = null
            activity.resolveCallback(id, JSONObject().put("ok", error == null).put("message", value).put("error", error))
        }
    }

    /** SMS sending (window.AppMintSms.send(id, to, text)): the delivery report answers the page's request once. */
    class SmsSender(private val activity: WebViewActivity) {
        @JavascriptInterface
        fun send(id: String, to: String, text: String) = activity.runOnUiThread {
            val action = "${activity.packageName}.SMS_DELIVERED.$id"
            ContextCompat.registerReceiver(activity, DeliveryReceiver(FlagHolder(), activity, { activity.resolveCallback(id, it) }, id),
                IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED)
            val delivered = PendingIntent.getBroadcast(activity, 0, Intent(action).setPackage(activity.packageName), PendingIntent.FLAG_IMMUTABLE)
            try {
                SmsManager.getDefault().sendTextMessage(to, null, text, null, delivered)
            } catch (e: SecurityException) {
                activity.rejectCallback(id, "not-allowed", e.message ?: "SEND_SMS is not granted")
            }
        }
    }
}
