package com.dorletec.template

import android.webkit.JavascriptInterface
import app.core.ConsentCallback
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
}
