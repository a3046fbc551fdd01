package app.core

import android.Manifest
import android.content.Context
import android.os.SystemClock
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Log
import android.view.View
import android.widget.Toast
import com.dorletec.template.WebViewActivity

/**
 * Runs one of several WebViewActivity actions, selected by [action]:
 *
 *   0 watermark toast        5 in-app purchase flow
 *   1 loading state reset    6 POST_NOTIFICATIONS request
 *   2 progress bar on        7 print job
 *   3 refresh navigation     8 reveal web view when no error is shown
 *   4 pending reload         other: NFC toast
 */
class ActivityTask(
    val activity: WebViewActivity,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> Toast.makeText(activity, "🎁 ${MessageKey.WATERMARK_TOAST.text()}", Toast.LENGTH_LONG).show()
            1 -> activity.setLoadingState(0)
            2 -> {
                // Remember when the progress bar was shown
                activity.lastProgressTime = SystemClock.elapsedRealtime()
                // With no web view the progress counts as 0, so the bar shows as indeterminate.
                val progress = activity.webView?.progress ?: 0

                // Indeterminate unless the page reports a progress between 1 and 99
                activity.progressBar.isIndeterminate = progress !in 1..99
                if (!activity.progressBar.isIndeterminate) {
                    activity.progressBar.setProgress(progress)
                }
                activity.progressBar.visibility = View.VISIBLE
            }
            3 -> activity.refreshNavigation()
            4 -> if (activity.pendingReload) {
                // The flag is cleared before reloading, so running this task again without a new
                // request does nothing.
                activity.pendingReload = false
                activity.reload()
            }
            5 -> {
                // Check if billing is ready
                if (activity.isBillingReady()) {
                    activity.runOnUiThread(UiRunnable(activity, true))
                } else if (activity.billingManager == null) {
                    UiMessages.show(MessageKey.IAP_NOT_ENABLED, arrayOf(), activity, Toast.LENGTH_SHORT)
                } else {
                    activity.billingManager?.startPurchase()
                }
            }
            // The permission result comes back with request code 1099.
            6 -> activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1099)
            7 -> try {
                val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
                // For an app named "Notes" the job is called "Notes Document".
                val jobName = "${activity.config.appName} Document"
                val printAdapter = activity.webView.createPrintDocumentAdapter(jobName)
                printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
            } catch (e: Exception) {
                Log.e("WebViewActivity", "Print failed", e)
            }
            // Once the web view is visible, repeated runs leave the start page alone.
            8 -> if (activity.errorLayout.visibility != View.VISIBLE && activity.webView.visibility != View.VISIBLE) {
                activity.webView.visibility = View.VISIBLE
                activity.refreshNavigation()
                activity.loadStartPage()
            }
            else -> UiMessages.show(MessageKey.NFC_ENABLE, arrayOf(), activity, Toast.LENGTH_SHORT)
        }
    }
}
