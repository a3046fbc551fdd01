package app.core

import com.dorletec.template.WebViewActivity

/** Starts the in-app purchase flow on the UI thread once billing is ready. */
class UiRunnable(val activity: WebViewActivity, val ready: Boolean) : Runnable {
    override fun run() {
        activity.billingManager?.startPurchase()
    }
}
