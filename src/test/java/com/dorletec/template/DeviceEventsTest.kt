/*
 * Robolectric tests for native events and results that reach the page without a live call:
 * geofence transitions and refused adds stored by EventQueueHelper, scanner busy and unavailable
 * answers, barcode outcomes routed to a PluginCall or a waiting callback, picked contacts, and a
 * stalled main thread. Several cases are driven straight through DispatchTask and
 * DispatchingCallback rather than through the system flow that would start them. Background work
 * is awaited with waitFor or by idling the main looper.
 */
package com.dorletec.template

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.provider.ContactsContract
import app.core.CrashReporter
import app.core.CrashUploader
import app.core.DispatchTask
import app.core.DispatchingCallback
import app.core.EventQueueHelper
import app.core.ScanOptions
import com.dorletec.template.plugins.BarcodeScannerPlugin
import com.dorletec.template.plugins.PluginCalls
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.google.android.gms.location.Geofence
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import java.io.File
import java.util.concurrent.atomic.AtomicLong

@RunWith(RobolectricTestRunner::class)
class DeviceEventsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls every 20 ms for at most 5 s and returns quietly on timeout, leaving the next assertion
     * to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun aGeofenceBroadcastQueuesTheTransitionForThePage() {
        // With liveDelivery cleared, the test expects the event in the stored queue that readQueue
        // returns; this static is shared, so each test sets it itself.
        EventQueueHelper.liveDelivery = null
        val fence = Geofence.Builder().setRequestId("home").setCircularRegion(1.0, 2.0, 100f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()
        // The geofence travels as marshalled Parcel bytes, one byte array per fence in the
        // geofence_list extra; the parcel is recycled once its bytes are taken.
        val bytes = Parcel.obtain().run { (fence as Parcelable).writeToParcel(this, 0); marshall().also { recycle() } }
        app.sendBroadcast(Intent(app, AppMintGeofenceReceiver::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(bytes)))
        shadowOf(Looper.getMainLooper()).idle()
        // The receiver's queue write may finish after the broadcast has been handled, so the test
        // polls for it.
        waitFor { EventQueueHelper.readQueue(app).length() > 0 }
        val queued = EventQueueHelper.readQueue(app).getJSONObject(0)
        assertEquals("appmint:geofence", queued.getString("event"))
        assertEquals("home", queued.getJSONObject("detail").getString("id"))
        assertEquals("enter", queued.getJSONObject("detail").getString("transition"))
    }

    @Test
    fun aRefusedGeofenceAddReportsItsReason() {
        EventQueueHelper.liveDelivery = null
        // Invoking the callback with a reason string queues a geofence-added event that carries
        // that reason.
        DispatchingCallback(0, GeofenceRegistry.Entry("home"), GeofenceBridge(app)).invoke("not allowed")
        val queued = EventQueueHelper.readQueue(app).getJSONObject(0)
        assertEquals("appmint:geofence-added", queued.getString("event"))
        assertEquals("not allowed", queued.getJSONObject("detail").getString("reason"))
        assertFalse(queued.getJSONObject("detail").getBoolean(""))
    }

    private val answers = ArrayList<Pair<String, JSONObject>>()
    /**
     * Built on an activity that was never created; each answer is recorded with its request id.
     */
    private fun scanner() = CodeScannerBridge(Robolectric.buildActivity(android.app.Activity::class.java).get()) { id, result -> answers.add(id to result) }

    // A sandbox of its own: ML Kit's context is process-wide, and unset the client cannot be made here.
    @Test
    @Config(instrumentedPackages = ["com.google.mlkit.vision.codescanner"])
    fun theCodeScannerAnswersBusyAndUnavailable() {
        val bridge = scanner()
        // While a scan is open, a new request is answered busy.
        bridge.scanOpen = true
        DispatchTask(bridge, "c1", "{}", 1).run()
        assertEquals("busy", answers.last().second.getString("code"))

        bridge.scanOpen = false
        // With null options the request here is answered unavailable, and scanOpen ends false.
        DispatchTask(bridge, "c2", null, 1).run()
        assertEquals("c2" to "unavailable", answers.last().let { it.first to it.second.getString("code") })
        assertFalse(bridge.scanOpen)
    }

    @Test
    fun barcodeOutcomesReachThePluginCallAndTheWaitingCallback() {
        val calls = PluginCalls(BarcodeScannerPlugin::class.java)
        val call = PluginCall(calls.handler, "BarcodeScanner", "s1", "scan", JSObject())
        // A cancelled Outcome settles the PluginCall, whose result under callback id s1 carries
        // the code.
        DispatchingCallback(1, BarcodeScannerPlugin(), call).invoke(BarcodeScanner.Outcome(null, "cancelled", "The scan was cancelled."))
        assertEquals("cancelled", calls.results["s1"]!!.getString("code"))

        val scanner = BarcodeScanner(calls.activity) { _, _ -> }
        // A scan requested while busy answers the callback once with the busy code, and busy is
        // cleared.
        scanner.busy = true
        val heard = ArrayList<BarcodeScanner.Outcome>()
        @Suppress("UNCHECKED_CAST")
        scanner.scan(ScanOptions(0, false, false), DispatchingCallback(2, scanner, { o: BarcodeScanner.Outcome -> heard.add(o) }) as (BarcodeScanner.Outcome) -> Unit)
        assertEquals("busy", heard.single().errorCode)
        assertFalse(scanner.busy)
    }

    /**
     * Registers a cursor for one URI; the test registers the picked contact again before the
     * second pick.
     */
    private fun contactRows(uri: Uri, columns: List<String>, vararg rows: Array<Any?>) =
        shadowOf(app.contentResolver).setCursor(uri, RoboCursor().apply { setColumnNames(columns); setResults(arrayOf(*rows)) })

    @Test
    fun aPickedContactReachesThePageInFullOnlyWithReadContacts() {
        DeviceWebView.install()
        val activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        val picked = Uri.parse("content://com.android.contacts/contacts/lookup/x/7")
        val sent = { shadowOf(activity.webView).lastEvaluatedJavascript }

        contactRows(picked, listOf("_id", "display_name"), arrayOf("7", "Ada"))
        // The padded id " r1 " reaches the page trimmed to r1. Without READ_CONTACTS, only the id
        // and display name are sent.
        DispatchTask(activity, picked, " r1 ", 7).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sent(), sent().contains("appmint:contacts") && sent().contains("{\"requestId\":\"r1\",\"contact\":{\"id\":\"7\",\"name\":\"Ada\"}}"))

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        contactRows(picked, listOf("_id", "display_name"), arrayOf("7", "Ada"))
        // With the permission granted, Data rows for contact 7 add its phone number and a
        // contactId to the answer.
        contactRows(ContactsContract.Data.CONTENT_URI, listOf("contact_id", "mimetype", "data1", "data2"), arrayOf("7", "vnd.android.cursor.item/phone_v2", "+44 1", 2))
        DispatchTask(activity, picked, "r2", 7).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sent(), sent().contains("\"contactId\":\"7\"") && sent().contains("+44 1"))
    }

    @Test
    fun aStalledMainThreadIsReportedOncePerHang() {
        // Reports are read from pending.json in CrashUploader's storage directory.
        val pending = File(CrashUploader.storageDir(app), "pending.json")
        // Earlier tests' activities started watchdogs of their own, which would take this hang's fingerprint.
        Thread.getAllStackTraces().keys.filter { it.name == "anr-watchdog" }.forEach { it.interrupt() }
        // One foreground activity is counted while the watchdog runs; the count is reset to 0 once
        // it stops.
        CrashReporter.foregroundCount.set(1)
        // The test holds the main looper, so the watchdog's counter bump does not run: the app hangs.
        val watchdog = Thread(DispatchTask(AtomicLong(), Handler(Looper.getMainLooper()), app))
        watchdog.start()
        // The main thread stays stalled for over ten seconds, and exactly one anr report must
        // exist afterwards.
        Thread.sleep(10_500)
        watchdog.interrupt()
        CrashReporter.foregroundCount.set(0)
        val reports = JSONArray(pending.readText())
        assertEquals(1, reports.length())
        assertEquals("anr", reports.getJSONObject(0).getString("kind"))
    }
}
