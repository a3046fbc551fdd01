/*
 * Launches WebViewActivity from the app's launcher intent, keeps its original WebView as page for
 * calling the AppMintPage and AppMintNfc interfaces, and puts in its place a WebView whose
 * evaluateJavascript only records each script. Events and replies are then parsed out of those
 * recorded scripts, so every assertion reads what the app tried to run in the page. The tests
 * cover scanning, contact and file picks, geofences, NFC writes and events queued while paused,
 * driving results through Robolectric's activity and looper shadows.
 */
package com.dorletec.template

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Looper
import android.provider.ContactsContract
import android.webkit.ValueCallback
import android.webkit.WebView
import app.core.EventQueueHelper
import app.core.MessageKey
import com.dorletec.template.plugins.BarcodeScannerPlugin
import com.dorletec.template.plugins.PluginCalls
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The native steps a page asks for through window.AppMintPage.request, from the app's launcher intent. */
@RunWith(RobolectricTestRunner::class)
class PageStepsTest {
    /**
     * Shared by launch and by the EventQueueHelper calls that read and fill the stored queue.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<WebViewActivity>
    private lateinit var activity: WebViewActivity
    /**
     * The WebView the activity built; its JavaScript interfaces stay reachable after
     * activity.webView is replaced.
     */
    private lateinit var page: WebView
    /** Every script the app ran in the page. */
    private val scripts = ArrayList<String>()

    @Before
    fun launch() {
        DeviceWebView.install()
        controller = Robolectric.buildActivity(WebViewActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        activity = controller.get()
        page = activity.webView
        // From here the activity's scripts land in scripts; none runs and no callback is ever
        // called.
        activity.webView = object : WebView(activity) {
            override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) { scripts.add(script) }
        }
    }

    private fun request(key: String, id: String, json: String) {
        (shadowOf(page).getJavascriptInterface("AppMintPage") as WebViewActivity.PageRequests).request(key, id, json)
        // Idles the main looper so the request's posted work has finished before the scripts are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The details the page's event [name] carried, in order. */
    private fun events(name: String) = scripts.filter { "CustomEvent(\"$name\"" in it }.map { JSONObject(it.substringAfter("var d=").substringBefore(",f=window")) }

    /** The answer last handed to window.__appmintReplies, with its id. */
    private fun reply() = scripts.last { "__appmintReplies" in it }.let { it.substringAfter("R[\"").substringBefore('"') to JSONObject(it.substring(it.lastIndexOf("})(") + 3, it.length - 2)) }

    // With ML Kit's code scanner instrumented its client cannot be built (it fails verification), even once ML Kit is set up: no scanner here.
    @Test
    @Config(instrumentedPackages = ["com.google.mlkit.vision.codescanner"])
    fun aScanAnswersUnavailableHereAndBusyWhileOneIsOpen() {
        // With no scanner client, the request is answered unavailable under its id.
        request("scan", "s1", "{}")
        assertEquals("s1" to "unavailable", reply().let { it.first to it.second.getString("code") })
        // Setting scanOpen by hand makes the next request find a scan already open.
        activity.codeScanner.scanOpen = true
        request("scan", "s2", "{}")
        assertEquals("s2" to "busy", reply().let { it.first to it.second.getString("code") })
    }

    @Test
    @Config(instrumentedPackages = ["com.google.mlkit.vision.codescanner"])
    fun theBarcodePluginsScanSettlesItsCallAndFreesTheScanner() {
        val calls = PluginCalls(BarcodeScannerPlugin::class.java)
        assertEquals("unavailable", calls.call("BarcodeScannerPlugin", "scan")!!.getString("code"))
        // Not "busy": the scanner that could not start is free again.
        assertEquals("unavailable", calls.call("BarcodeScannerPlugin", "scan")!!.getString("code"))
    }

    @Test
    fun aContactPickReachesThePage() {
        request("contact", "c1", "")
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The pick asks for a contact by the contacts directory's content type.
        assertEquals(Intent.ACTION_PICK to ContactsContract.Contacts.CONTENT_TYPE, pick.intent.action to pick.intent.type)
        val picked = Uri.parse("content://com.android.contacts/contacts/lookup/x/7")
        // Any query of the picked URI gets one row, id 7 named Ada, which the event's contact must
        // carry.
        shadowOf(app.contentResolver).setCursor(picked, RoboCursor().apply { setColumnNames(listOf("_id", "display_name")); setResults(arrayOf(arrayOf("7", "Ada"))) })
        // The result goes back for the same intent the activity started, so it reaches that pick's
        // pending request.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("""{"requestId":"c1","contact":{"id":"7","name":"Ada"}}""", events("appmint:contacts").single().toString())
    }

    @Test
    fun aFilePickOpensADocumentAndASecondIsBusy() {
        request("file", "f1", "image/*")
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT to "image/*", pick.intent.action to pick.intent.type)
        // f2 arrives while f1 is still open, so it is answered at once as busy, which is why its
        // event comes first.
        request("file", "f2", "")
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://docs/1")))
        shadowOf(Looper.getMainLooper()).idle()
        // Each event is folded to its id, ok, and error or uri: f2 carries an error, f1 a uri.
        assertEquals(listOf("f2 false busy", "f1 true content://docs/1"),
            events("appmint:file").map { "${it.getString("requestId")} ${it.getBoolean("ok")} ${it.optString("error", it.optString("uri"))}" })
    }

    @Test
    fun aGeofenceAddAnswersWithItsReason() {
        request("geofence", "home", """{"latitude":51.5,"longitude":-0.1,"radius":100}""")
        val end = System.currentTimeMillis() + 5000
        // The add finishes asynchronously, so the main looper is advanced in 50 ms steps for up to
        // five seconds of real time until the event shows.
        while (events("appmint:geofence-added").isEmpty() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Only that some reason arrives is checked, not which one.
        assertTrue(events("appmint:geofence-added").single().getString("reason").isNotEmpty())
    }

    @Test
    fun anNfcWriteWithNfcOffAsksToTurnItOnAndRejects() {
        // Hardware and the NFC feature are both declared so getDefaultAdapter returns an adapter,
        // which is then turned off.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(activity.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(false)
        (shadowOf(page).getJavascriptInterface("AppMintNfc") as NfcWriter).write("n1", "hello")
        shadowOf(Looper.getMainLooper()).idle()
        // The user is shown the NFC_ENABLE text, and the write is rejected as unavailable under
        // its id n1.
        assertEquals(MessageKey.NFC_ENABLE.text(), ShadowToast.getTextOfLatestToast())
        assertEquals("n1" to "unavailable", reply().let { it.first to it.second.getString("code") })
    }

    @Test
    fun eventsQueuedWhilePausedReachThePageOnceOnResume() {
        activity.markReady()
        controller.pause()
        EventQueueHelper.dispatchEvent(app, "appmint:a", "onA", JSONObject().put("n", 1))
        EventQueueHelper.dispatchEvent(app, "appmint:a", "onA", JSONObject().put("n", 2))
        // While paused, both events are stored in the queue instead of reaching the page.
        assertEquals(2, EventQueueHelper.readQueue(app).length())
        // The second resume, after another pause, finds the queue empty, so each event reaches the
        // page once.
        controller.resume().pause().resume()
        assertEquals(0, EventQueueHelper.readQueue(app).length())
        // Queued events arrive in order, each with queued:true added to its detail.
        assertEquals("""[{"n":1,"queued":true}, {"n":2,"queued":true}]""", events("appmint:a").toString())
    }
}
