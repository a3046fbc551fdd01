/*
 * Runs one of several small jobs chosen by kind on three untyped captured arguments. Each branch
 * casts the arguments to the types it expects, so passing them in the wrong order fails with a
 * ClassCastException at run time. Kind 2 is a long-running main-thread watchdog that saves ANR
 * reports through CrashReporter. Kinds 0, 1 and 7 and the else branch finish a geofence broadcast,
 * start a code scan, deliver a picked contact and open a document picker. Kinds 3 to 6 forward
 * their arguments to a transport scheduler, a printer error handler, a push presenter or an ads
 * listener.
 */
package app.core

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Debug
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.dorletec.template.CodeScannerBridge
import com.dorletec.template.GeofenceHandler
import com.dorletec.template.PdfPrinter
import com.dorletec.template.PushHelper
import com.dorletec.template.PushPayload
import com.dorletec.template.PushPresenter
import com.dorletec.template.WebViewActivity
import androidx.core.content.ContextCompat
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import getcapacitor.community.contacts.ContactTypes
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

/**
 * Runnable that performs one of several small tasks, selected by [kind],
 * on the three captured arguments.
 */
class DispatchTask(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val kind: Int,
) : Runnable {
    // The third argument is not used; the fourth one is stored instead.
    constructor(firstArg: Any?, secondArg: Any?, ignored: Any?, thirdArg: Any?, kind: Int) : this(firstArg, secondArg, thirdArg, kind)
    /**
     * Puts the watchdog arguments in the order context, counter, handler with kind 2, which
     * matches the casts in that branch.
     */
    constructor(counter: AtomicLong, handler: Handler, context: Context) : this(context, counter, handler, 2)

    override fun run() {
        when (kind) {
            2 -> {
                val counter: AtomicLong = secondArg as AtomicLong
                val mainHandler: Handler = thirdArg as Handler
                val context: Context = firstArg as Context
                // The outer loop never ends on its own. Each pass starts an inner loop with
                // reported false, so a new stall can be reported again after the main thread has
                // responded.
                while (true) {
                    // Set after an ANR was reported; cleared once the main thread responds again.
                    var reported = false
                    while (true) {
                        val passed: Boolean = try {
                            synchronized(CrashReporter.lock) {
                                // wait returns only after a notify on the same lock or spuriously,
                                // so the loop rechecks the count and the probe runs only while it
                                // is above zero.
                                while (CrashReporter.foregroundCount.get() <= 0) {
                                    (CrashReporter.lock as java.lang.Object).wait()
                                }
                            }
                            val before: Long = counter.get()
                            // The increment runs only when the main looper gets to it. For
                            // example, if before is 7, a counter still at 7 after the sleep means
                            // a stall, and 8 means the main thread responded.
                            mainHandler.post(Runnable { counter.incrementAndGet() })
                            Thread.sleep(5000L)
                            // True means a stall: the counter did not move and the app is still in
                            // the foreground. Going to the background during the sleep therefore
                            // never counts as a stall.
                            counter.get() == before && CrashReporter.foregroundCount.get() > 0
                        } catch (e: InterruptedException) {
                            // Interrupting the thread is the only way out: run returns and the
                            // watchdog stops.
                            return
                        } catch (e: Throwable) {
                            // Any other failure retries the probe and leaves reported as it was.
                            continue
                        }
                        // A responsive probe leaves the inner loop, and the outer loop starts
                        // again with reported cleared.
                        if (!passed) break
                        // Reports at most once per stall. It also skips reporting while a debugger
                        // is attached or awaited, because breakpoints hold the main thread.
                        if (reported || Debug.isDebuggerConnected() || Debug.waitingForDebugger()) continue
                        try {
                            // Takes the main thread's stack at this moment. joinToString keeps at
                            // most 30 frames, each formatted by FrameFormatter(0), and appends a
                            // truncation marker when there are more.
                            val trace: Array<StackTraceElement> = Looper.getMainLooper().thread.stackTrace
                            val report: CrashReports.Report =
                                CrashReports.buildReport("anr", "The app did not respond for 5 seconds (main thread busy)", trace.joinToString("\n", limit = 30, transform = FrameFormatter(0)), null, System.currentTimeMillis(), CrashReporter.deviceInfo(context), CrashReporter.metadata)
                            // The throttle decides from the current time and the report
                            // fingerprint whether this report is persisted or dropped.
                            if (CrashReporter.throttle.shouldReport(System.currentTimeMillis(), report.fingerprint)) {
                                CrashReporter.persist(context, report, false)
                            }
                        } catch (e: Throwable) {
                            // intentional: never crash the watchdog or the app
                        }
                        // Set even when building or saving the report failed, so one stall never
                        // produces repeated attempts.
                        reported = true
                    }
                }
            }
            0 -> {
                val pendingResult: BroadcastReceiver.PendingResult = thirdArg as BroadcastReceiver.PendingResult
                val intent: Intent = secondArg as Intent
                val context: Context = firstArg as Context
                try {
                    GeofenceHandler.handleTransition(context.applicationContext, intent)
                } catch (e: Exception) {
                    Log.e("AppMintGeofenceReceiver", "transition failed", e)
                } finally {
                    // In finally, the pending broadcast result is released whether the transition
                    // handling succeeds or throws.
                    pendingResult.finish()
                }
            }
            1 -> {
                val callId: String = secondArg as String
                val argsJson: String? = thirdArg as String?
                val bridge: CodeScannerBridge = firstArg as CodeScannerBridge
                // Only one scan may be open at a time; a second request gets a busy error under
                // its own callId.
                if (bridge.scanOpen) {
                    bridge.resultCallback.invoke(callId, CodeScannerBridge.errorResult("busy", "a scan is already open"))
                } else {
                    val args: JSONObject = try {
                        // A null argsJson throws inside the try, so null, blank and malformed
                        // input all end up as an empty options object.
                        JSONObject(if (argsJson!!.isBlank()) "{}" else argsJson)
                    } catch (e: Exception) {
                        JSONObject()
                    }
                    val scanner = try {
                        val options = CodeScannerBridge.scanOptions(args)
                        GmsBarcodeScanning.getClient(bridge.activity, options)
                    } catch (t: Throwable) {
                        Log.w("CodeScannerBridge", "code scanner client unavailable", t)
                        bridge.resultCallback.invoke(callId, CodeScannerBridge.errorResult("unavailable", t.message ?: "Google Play services is not available"))
                        // Returning here leaves scanOpen false, so a later request can try again.
                        return
                    }
                    // Set before launching, so any request that arrives meanwhile is answered
                    // busy. ScanCallback carries the callId for the result.
                    bridge.scanOpen = true
                    bridge.launchScanner(scanner, ScanCallback(1, bridge, callId))
                }
            }
            4 -> {
                val job: PdfPrinter.PrintJob = secondArg as PdfPrinter.PrintJob
                val printer: PdfPrinter = firstArg as PdfPrinter
                val callId: String = thirdArg as String
                // Wraps job, printer and callId in a PrinterTask of kind 2 and hands it to
                // errorHandler; the task is not run here.
                printer.errorHandler.invoke(PrinterTask(job, printer, callId, 2))
            }
            3 -> {
                val transportContext: TransportContext = secondArg as TransportContext
                val event: EventInternal = thirdArg as EventInternal
                val scheduler: DefaultScheduler = firstArg as DefaultScheduler
                // The backend lookup, decoration and guarded persist use the scheduler's private
                // fields; its public schedule does that work, and an unregistered backend or a
                // failure is only logged there.
                scheduler.schedule(transportContext, event) { }
            }
            5 -> {
                PushPresenter.present(firstArg as Activity, secondArg as PushPayload, thirdArg as PushHelper.ImageSet)
            }
            // Passes the captured error and the message, which may be null, on to the listener.
            6 -> {
                (firstArg as IUnityAdsInitializationListener).onInitializationFailed(secondArg as UnityAds.UnityAdsInitializationError, thirdArg as String?)
            }
            7 -> {
                val activity: WebViewActivity = firstArg as WebViewActivity
                val uri: Uri = secondArg as Uri
                val requestId: String = thirdArg as String
                // A failed read is logged and then treated as if no contact was picked.
                val meta: JSONObject? = try {
                    ContactPicker.readPickedContact(activity, uri)
                } catch (e: Exception) {
                    Log.w("WebViewActivity", "pickContact read failed", e)
                    null
                }
                // A missing summary or id gives an empty string, which skips the full lookup.
                val id: String = meta?.optString("id") ?: ""
                // Full details need a non-empty id and the contacts permission granted. Otherwise
                // the picked summary is used.
                val full: JSONObject? = if (id.isNotEmpty() && ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                    try {
                        ContactStore(activity).loadContact(id, ContactTypes.allFields())?.getJSObject()
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                val payload: JSONObject = JSONObject()
                    .put("requestId", RequestIds.normalize(requestId))
                    .put("contact", full ?: meta ?: JSONObject.NULL)
                // Sends the payload through the activity's bridge event.
                activity.emitBridgeEvent("appmint:contacts", "onAppMintContacts", payload.toString())
            }
            else -> {
                val requestId: String = secondArg as String
                val hint: String = thirdArg as String
                val activity: WebViewActivity = firstArg as WebViewActivity
                // Only one file pick may be pending. A new request is finished as busy and keeps
                // the existing pending id.
                if (activity.pendingFileRequestId != null) {
                    activity.finishFilePick(false, null, requestId, "busy")
                } else {
                    activity.pendingFileRequestId = requestId
                    val pick: Intent = Intent("android.intent.action.OPEN_DOCUMENT")
                    pick.addCategory("android.intent.category.OPENABLE")
                    // A blank hint allows any type; otherwise the hint is used as the MIME type
                    // filter.
                    pick.type = if (hint.isBlank()) "*/*" else hint
                    pick.putExtra("android.intent.extra.ALLOW_MULTIPLE", false)
                    pick.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                    val launched: Result<Unit> = try {
                        activity.filePickerLauncher.launch(pick)
                        Result.success(Unit)
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    launched.onFailure {
                        // The pending id was set before the launch, so it is cleared when the
                        // launch throws. Otherwise every later pick would be answered busy.
                        activity.pendingFileRequestId = null
                        activity.finishFilePick(false, null, requestId, "no-picker")
                    }
                }
            }
        }
    }
}
