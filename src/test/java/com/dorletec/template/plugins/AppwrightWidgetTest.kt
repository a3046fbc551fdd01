/*
 * Robolectric tests for the home-screen card widget and the live progress notification. Most tests
 * drive the plugins through PluginCalls, as the page would. They then check two things: the card
 * that AppwrightWidgetProvider.loadCard reads back, and the views the shadow AppWidgetManager
 * holds for a placed widget. Tests that fetch images or a card start a local HttpServer through
 * serve, kept in the shared server field and stopped after each test. Because those fetches finish
 * off the test thread, waitFor runs the main looper until the view changes.
 */
package com.dorletec.template.plugins

import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.util.SizeF
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.core.CardWidgetUpdater
import app.core.FontLoader
import com.dorletec.template.R
import com.getcapacitor.JSArray
import org.json.JSONArray
import com.getcapacitor.JSObject
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class AppwrightWidgetTest {
    /**
     * Tests that call the provider or CardWidgetUpdater directly use the application context
     * instead of a PluginCalls activity.
     */
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Holds the last server started by serve, so that stopServer can stop it; it stays null in
     * tests that serve nothing.
     */
    private var server: HttpServer? = null

    /**
     * stop(0) stops at once, without waiting for open exchanges; the elvis operator gives the
     * function a Unit result when no server was started.
     */
    @After
    fun stopServer() = server?.stop(0) ?: Unit

    /** A server on this machine answering each path with its bytes; returns its base URL. */
    private fun serve(vararg files: Pair<String, ByteArray>): String {
        // Port 0 lets the system pick a free port, which is read back from http.address.port for
        // the URL; a backlog of 0 means the system default.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Each handler sends the exact byte count as the length before writing the body; use
        // closes the body stream, and that ends the exchange.
        for ((path, body) in files) http.createContext(path) { it.sendResponseHeaders(200, body.size.toLong()); it.responseBody.use { out -> out.write(body) } }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}"
    }

    /**
     * Creates one widget instance for the provider and layout and returns its id; the assertions
     * after each call expect the widget to show the saved card, or the placeholder, straight away.
     */
    private fun placeWidget(context: Context) =
        shadowOf(AppWidgetManager.getInstance(context)).createWidget(AppwrightWidgetProvider::class.java, R.layout.appwright_widget)

    /**
     * getViewFor gives the view last applied to that widget id; the non-null assertion fails the
     * test if nothing has been drawn.
     */
    private fun view(context: Context, id: Int): View = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id)!!
    private fun text(view: View, id: Int): TextView = view.findViewById(id)!!

    private fun lines(n: Int) = JSArray().apply { for (i in 1..n) put("line $i") }

    @Test
    fun setNormalisesTheCardAndDrawsThePlacedWidget() {
        val calls = PluginCalls(AppwrightWidgetPlugin::class.java)
        val id = placeWidget(calls.activity)
        // No card saved yet: the widget shows its placeholder.
        assertEquals("Nothing to show yet", text(view(calls.activity, id), R.id.appwright_widget_line1).text.toString())
        // placedCount counts placed widget instances: one here, after the single placeWidget.
        assertEquals(1, calls.call("AppwrightWidget", "placedCount")!!.getInt("value"))

        // The card sends 14 lines and asks for a 10-minute refresh; the results show both values
        // capped: 12 lines kept and the interval raised to 30.
        val result = calls.call("AppwrightWidget", "set", JSObject().put("title", "Orders").put("value", "42")
            .put("lines", lines(14)).put("refreshUrl", "https://127.0.0.1/card").put("refreshMinutes", 10))!!
        assertTrue(result.getBoolean("ok"))
        assertEquals(1, result.getInt("placed"))
        assertEquals(30, result.getInt("refreshMinutes"))
        // The cap is checked twice: in the stored card, and below in the drawn widget, whose
        // twelfth row is visible.
        assertEquals(12, AppwrightWidgetProvider.loadCard(calls.activity)!!.getJSONArray("lines").length())
        val plain = view(calls.activity, id)
        assertEquals("42", text(plain, R.id.appwright_widget_value).text.toString())
        assertEquals("line 12", text(plain, R.id.appwright_widget_line12).text.toString())
        assertEquals(View.VISIBLE, text(plain, R.id.appwright_widget_line12).visibility)

        // Seven items and three buttons go in; the stored card keeps 5 and 2.
        val items = JSArray().apply { for (i in 1..7) put(JSONObject().put("text", "item $i").put("route", "items/$i")) }
        val buttons = JSArray().apply { for (i in 1..3) put(JSONObject().put("label", "b$i")) }
        calls.call("AppwrightWidget", "set", JSObject().put("route", "shop").put("items", items).put("buttons", buttons)
            .put("progress", JSONObject().put("value", 150).put("max", 100)))
        val card = AppwrightWidgetProvider.loadCard(calls.activity)!!
        assertEquals(5, card.getJSONArray("items").length())
        // The item route "items/1" is joined under the card route "shop" with a leading slash,
        // giving "/shop/items/1".
        assertEquals("/shop/items/1", card.getJSONArray("items").getJSONObject(0).getString("route"))
        assertEquals(2, card.getJSONArray("buttons").length())
        val rich = view(calls.activity, id)
        assertEquals("item 5", text(rich, R.id.amw_row5_text).text.toString())
        assertEquals(View.VISIBLE, rich.findViewById<View>(R.id.amw_button2)!!.visibility)
        // A value of 150 against a max of 100 draws the bar at 1000, so the value is capped at the
        // max and shown on a scale of 1000.
        assertEquals(1000, rich.findViewById<ProgressBar>(R.id.amw_progress)!!.progress)

        // requestPin returns the value the shadow reports for pinning, so support is switched on
        // first.
        shadowOf(AppWidgetManager.getInstance(calls.activity)).setRequestPinAppWidgetSupported(true)
        assertTrue(calls.call("AppwrightWidget", "requestPin")!!.getBoolean("value"))
    }

    @Test
    fun badCardsAndFontsAreRejected() {
        val calls = PluginCalls(AppwrightWidgetPlugin::class.java)
        // The payload starts with the WOFF signature, so it is recognised as WOFF and rejected
        // with its own message rather than the generic one.
        val woff = "data:font/woff;base64," + Base64.getEncoder().encodeToString("wOFF".toByteArray() + ByteArray(16))
        // Each pair is a card sent on its own and the exact error message expected back.
        for ((card, error) in listOf(
            JSObject().put("layout", "grid") to "layout must be 'card', 'list' or 'progress'",
            JSObject().put("textSize", "huge") to "textSize must be 'small', 'normal', 'large', 'xl', 'auto' or a number",
            JSObject().put("align", "diagonal") to "align must be 'start', 'center' or 'end'",
            JSObject().put("refreshUrl", "http://127.0.0.1/card") to "refreshUrl must be an https:// address",
            JSObject().put("font", "fonts/a.woff") to "font must be a font name, a .ttf, .otf or .ttc file, or a data: or https:// URL",
            JSObject().put("font", "fonts/missing.ttf") to "font file not found in the app: fonts/missing.ttf",
            JSObject().put("font", woff) to "font: Android cannot read WOFF fonts; use the .ttf or .otf file: $woff",
        )) {
            val result = calls.call("AppwrightWidget", "set", card)!!
            assertFalse(result.getBoolean("ok"))
            assertEquals(error, result.getString("message"))
        }
        // None of the rejected cards was stored.
        assertNull(AppwrightWidgetProvider.loadCard(calls.activity))
    }

    @Test
    fun customFontIsDrawnOverATransparentCopyAndClearedWithTheCard() {
        val calls = PluginCalls(AppwrightWidgetPlugin::class.java)
        val id = placeWidget(calls.activity)
        val ttf = "data:font/ttf;base64," + Base64.getEncoder().encodeToString(byteArrayOf(0, 1, 0, 0) + ByteArray(60))
        // A data: URL with a ttf media type is accepted.
        assertTrue(calls.call("AppwrightWidget", "set", JSObject().put("title", "Styled").put("font", ttf))!!.getBoolean("ok"))
        val fonts = File(calls.activity.filesDir, "appmint_widget_font")
        // The font is cached as exactly one file in the widget font folder, named by
        // FontLoader.fontCacheFile for that URL.
        assertEquals(listOf(FontLoader.fontCacheFile(calls.activity, ttf).name), fonts.list()!!.toList())
        val drawn = view(calls.activity, id)
        assertEquals(View.VISIBLE, drawn.findViewById<ImageView>(R.id.appwright_widget_font_image)!!.visibility)
        // With a custom font the title is drawn as an image, and the TextView's colour is 0, fully
        // transparent, so the text does not show twice.
        assertEquals(0, text(drawn, R.id.appwright_widget_title).currentTextColor)

        // clear deletes the cached font files as well as the card and redraws the placeholder.
        assertTrue(calls.call("AppwrightWidget", "clear")!!.getBoolean("ok"))
        assertEquals(0, fonts.list()!!.size)
        assertNull(AppwrightWidgetProvider.loadCard(calls.activity))
        assertEquals("Nothing to show yet", text(view(calls.activity, id), R.id.appwright_widget_line1).text.toString())
    }

    @Test
    fun eachHostSizeGetsTheLinesThatFit() {
        // The card is saved before placing, so the first draw already uses it; with 12 lines, the
        // default size shows every row.
        AppwrightWidgetProvider.saveCard(app, JSONObject().put("textSize", "normal").put("lines", lines(12)))
        val id = placeWidget(app)
        assertEquals(View.VISIBLE, text(view(app, id), R.id.appwright_widget_line12).visibility)
        // Sends two host sizes; buildForWidget then returns RemoteViews that hold one layout per
        // size.
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, Bundle().apply {
            putParcelableArrayList(AppWidgetManager.OPTION_APPWIDGET_SIZES, arrayListOf(SizeF(110f, 110f), SizeF(250f, 400f)))
        })
        val views = AppwrightWidgetProvider.buildForWidget(app, AppWidgetManager.getInstance(app), id, AppwrightWidgetProvider.loadCard(app))
        val small = views.getRemoteViewsToApply(app, SizeF(110f, 110f)).apply(app, null)
        assertEquals(View.VISIBLE, text(small, R.id.appwright_widget_line3).visibility)
        assertEquals(View.GONE, text(small, R.id.appwright_widget_line4).visibility)
        val large = views.getRemoteViewsToApply(app, SizeF(250f, 400f)).apply(app, null)
        assertEquals(View.VISIBLE, text(large, R.id.appwright_widget_line12).visibility)
        assertEquals(View.GONE, text(view(app, id), R.id.appwright_widget_line4).visibility)
    }

    @Test
    fun itemImagesAreFetchedAndShown() {
        // Encodes a 4×4 bitmap as PNG in memory, for the local server to return.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val url = serve("/a.png" to png.toByteArray()) + "/a.png"
        val id = placeWidget(app)
        CardWidgetUpdater.renderCardJson(app, JSONObject().put("items", JSONArray().put(JSONObject().put("text", "a").put("image", url))).toString())
        // The image is fetched off the test thread, so the row image is polled until it becomes
        // visible.
        waitFor { view(app, id).findViewById<ImageView>(R.id.amw_row1_image)!!.visibility == View.VISIBLE }
    }

    @Test
    fun enabledWidgetsRefreshTheCardFromItsUrlUntilDisabled() {
        val base = serve("/card" to """{"title":"Fresh"}""".toByteArray())
        // A saved card with a refresh URL and 45 minutes; placing the widget schedules a repeating
        // alarm of 45 × 60,000 = 2,700,000 ms.
        AppwrightWidgetProvider.saveCard(app, JSONObject().put("refreshUrl", "$base/card").put("refreshMinutes", 45))
        val id = placeWidget(app)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager)
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(45 * 60_000L, alarm.interval)
        // Firing the alarm's PendingIntent fetches the URL, and the fetched title "Fresh" replaces
        // the empty one.
        alarm.operation!!.send()
        waitFor { text(view(app, id), R.id.appwright_widget_title).text.toString() == "Fresh" }

        // The disabled broadcast cancels the refresh alarm, so no alarm is left scheduled.
        AppwrightWidgetProvider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun liveProgressPostsUpdatesAndEndsOneNotificationPerId() {
        val calls = PluginCalls(AppwrightLiveProgressPlugin::class.java)
        val launcher = ComponentName(calls.activity, calls.activity.javaClass)
        // Registers the host activity for MAIN and LAUNCHER before start, so the package has a
        // launch activity when the notification is built.
        shadowOf(calls.activity.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val manager = calls.activity.getSystemService(NotificationManager::class.java)!!
        val started = calls.call("AppwrightLiveProgress", "start",
            JSObject().put("id", "upload").put("title", "Uploading").put("progress", 0.42).put("route", "orders/7"))!!
        assertEquals("upload", started.getString("id"))
        assertEquals("Live status", manager.getNotificationChannel("appwright_live").name)
        val shown = shadowOf(manager).allNotifications.single()
        // A progress of 0.42 is stored as 420, on the same scale of 1000 as the widget bar.
        assertEquals(420, shown.extras.getInt("android.progress"))
        val tap = shadowOf(shown.contentIntent).savedIntent
        // The route "orders/7" becomes a deep link made of the shortcut scheme, the package name
        // and the route, carried as an extra on the tap intent.
        assertEquals("appmint-shortcut://com.dorletec.template/orders/7", tap.getStringExtra("deep_link_url"))

        calls.call("AppwrightLiveProgress", "update", JSObject().put("id", "upload").put("indeterminate", true))
        // An update with the same id changes the one notification rather than adding a second.
        assertTrue(shadowOf(manager).allNotifications.single().extras.getBoolean("android.progressIndeterminate"))
        calls.call("AppwrightLiveProgress", "end", JSObject().put("id", "upload"))
        // end with the id removes that notification, leaving none.
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }

    companion object {
        /** Runs the main looper until [check] holds, for at most ten seconds. */
        fun waitFor(check: () -> Boolean) {
            // The deadline uses wall-clock time because the fetches run on real threads; each idle
            // advances the main looper by 50 ms of looper time.
            val end = System.currentTimeMillis() + 10_000
            while (!check() && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            // The check is made once more, so the test fails with an assertion if the ten seconds
            // pass first.
            assertTrue(check())
        }
    }
}
