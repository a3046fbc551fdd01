/*
 * Robolectric tests that call the HealthInterface registered as DorleTec the way the injected
 * script does, reading each answer from the last JavaScript the WebView evaluated. launch turns
 * health on in the activity's config before installHealth. The tests cover script injection on
 * page load, the enabled and page checks, how a permission request splits into granted and denied
 * types, and write-then-read round trips with their range filtering and error codes.
 */
package com.dorletec.template

import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.health.connect.HealthConnectManager
import android.health.connect.HealthPermissions.READ_STEPS
import android.health.connect.HealthPermissions.WRITE_STEPS
import android.health.connect.HealthPermissions.WRITE_WEIGHT
import android.os.Looper
import com.getcapacitor.Bridge
import com.getcapacitor.WebViewListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** AppMint.health's native methods, called as the injected script calls them. */
@RunWith(RobolectricTestRunner::class)
class HealthBridgeTest {
    private lateinit var activity: WebViewActivity
    private lateinit var health: HealthInterface

    @Before
    fun launch() {
        DeviceWebView.install()
        activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        // Must be set before installHealth; an activity built without it has no DorleTec
        // interface.
        activity.config.healthEnabled = true
        activity.installHealth()
        health = shadowOf(activity.webView).getJavascriptInterface("DorleTec") as HealthInterface
    }

    /** The answer the last call handed to window.__appmintReplies. */
    private fun reply(): JSONObject {
        // Same parsing as the other bridge tests: the JSON after the last })( without the final
        // two characters.
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(activity.webView).lastEvaluatedJavascript
        return JSONObject(js.substring(js.lastIndexOf("})(") + 3, js.length - 2))
    }

    /**
     * Grants at application level, which the read and write calls below need; without it a read
     * answers permission_denied.
     */
    private fun grant(vararg permissions: String) = shadowOf(activity.application).grantPermissions(*permissions)

    @Test
    fun theScriptIsInjectedAndHealthConnectIsAvailable() {
        // getWebViewListeners is not public, so it is reached by reflection; the last listener's
        // onPageLoaded injects exactly HealthUtils' script.
        val listeners = Bridge::class.java.getDeclaredMethod("getWebViewListeners").apply { isAccessible = true }
        (listeners.invoke(activity.capacitor.bridge) as List<*>).filterIsInstance<WebViewListener>().last().onPageLoaded(activity.webView)
        assertEquals(HealthBridge.HealthUtils.getScript(), shadowOf(activity.webView).lastEvaluatedJavascript)
        health.healthIsAvailable("a1")
        assertEquals("{\"ok\":true,\"available\":true}", reply().toString())
        health.healthOpen("a2")
        assertEquals(true, reply().getBoolean("ok"))
        // healthOpen answers ok and starts the Health Connect home settings screen.
        assertEquals(HealthConnectManager.ACTION_HEALTH_HOME_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun healthOffOrAForeignPageIsRefused() {
        val plain = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        assertNull(shadowOf(plain.webView).getJavascriptInterface("DorleTec"))
        activity.config.healthEnabled = false
        health.healthRead("steps", "{}", "b1")
        // With health switched off, a call on the existing interface answers disabled.
        assertEquals("disabled", reply().getString("code"))
        activity.config.healthEnabled = true
        // Once the WebView has loaded a page from another origin, the same call answers blocked.
        activity.webView.loadUrl("https://example.com/")
        health.healthIsAvailable("b2")
        assertEquals("blocked", reply().getString("code"))
    }

    @Test
    fun permissionsAnswerWithGrantedAndDeniedTypes() {
        health.healthRequestPermissions("{\"read\":[\"steps\",\"blood\"],\"write\":[\"steps\",\"weight\"]}", "c1")
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission
        // The unknown type blood asks for nothing, so the steps read, the steps write and the
        // weight write make three permissions.
        assertEquals(setOf(READ_STEPS, WRITE_STEPS, WRITE_WEIGHT), asked.requestedPermissions.toSet())
        val results = asked.requestedPermissions.map { if (it == WRITE_WEIGHT) PERMISSION_DENIED else PERMISSION_GRANTED }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results.toIntArray())
        // Each type lands in granted or denied according to its result, and blood appears in
        // neither.
        assertEquals("{\"ok\":true,\"granted\":{\"read\":[\"steps\"],\"write\":[\"steps\"]},\"denied\":{\"read\":[],\"write\":[\"weight\"]}}",
            reply().toString())
    }

    @Test
    fun writtenRecordsAreReadBackInTheirRange() {
        grant(READ_STEPS, WRITE_STEPS)
        // Times may be epoch milliseconds as numbers or numeric strings, or ISO-8601 text:
        // 1970-01-01T00:00:02Z is read as 2000.
        health.healthWrite("steps", "[{\"start\":1000,\"end\":\"1970-01-01T00:00:02Z\",\"count\":12},{\"start\":\"5000\",\"end\":6000,\"count\":3}]", "d1")
        val ids = reply().getJSONArray("ids")
        assertEquals(2, ids.length())
        // The range 0 to 4000 holds the first record (1000 to 2000) but not the second (5000 to
        // 6000). The first is read back with numeric times.
        health.healthRead("steps", "{\"start\":0,\"end\":4000}", "d2")
        val records = reply().getJSONArray("records")
        assertEquals(1, records.length())
        assertEquals("{\"id\":\"${ids[0]}\",\"start\":1000,\"end\":2000,\"count\":12}", records[0].toString())
    }

    @Test
    fun everyTypeReadsBackAsWritten() {
        grant(*HealthTypes.ALL.flatMap { listOf(it.readPermission, it.writePermission) }.toTypedArray())
        val records = mapOf(
            "distance" to "{\"start\":1000,\"end\":2000,\"meters\":1500.5}",
            "calories" to "{\"start\":1000,\"end\":2000,\"kilocalories\":250}",
            "heartRate" to "{\"start\":1000,\"end\":2000,\"samples\":[{\"time\":1500,\"bpm\":80}]}",
            "sleep" to "{\"start\":1000,\"end\":9000,\"stages\":[{\"start\":1000,\"end\":5000,\"stage\":4}],\"title\":\"Night\"}",
            "weight" to "{\"time\":1000,\"kilograms\":70.5}",
            "exercise" to "{\"start\":1000,\"end\":2000,\"exerciseType\":0,\"title\":\"Run\"}")
        for ((type, record) in records) {
            // The read's first record is compared with what was just written for that type.
            health.healthWrite(type, "[$record]", "w$type")
            // Drains the write's answer, so the next reply is the read's.
            reply()
            health.healthRead(type, "{}", "r$type")
            val read = reply().getJSONArray("records").getJSONObject(0)
            read.remove("id")
            // Without its id, the record must match the written JSON text exactly, key order and
            // number forms included, such as 250 and 70.5.
            assertEquals(record, read.toString())
        }
    }

    @Test
    fun anUnknownTypeADeniedPermissionOrABadRecordIsAnError() {
        health.healthRead("blood", "{}", "e1")
        assertEquals("unknown_type", reply().getString("code"))
        health.healthRead("weight", "{}", "e2")
        assertEquals("permission_denied", reply().getString("code"))
        grant(WRITE_STEPS)
        // A start after its end gives invalid_record, and a missing start gives the message start
        // is not a time.
        health.healthWrite("steps", "[{\"start\":5000,\"end\":1000,\"count\":12}]", "e3")
        assertEquals("invalid_record", reply().getString("code"))
        health.healthWrite("steps", "[{\"end\":1000,\"count\":12}]", "e4")
        assertEquals("start is not a time", reply().getString("message"))
    }
}
