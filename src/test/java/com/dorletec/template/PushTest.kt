/*
 * Drives AppMintMessagingService.onMessageReceived under Robolectric with FCM data maps and checks
 * where each push ends up: the shadow notification tray, the stored inbox, page events, the
 * Capacitor push plugin, an open WebViewActivity, or an HTTP delivery endpoint. The helpers push,
 * show and posted build messages and look tray entries up by tag; show fills in an amp_id, the
 * show type and a title. Page events are collected through PushInboxStore.pageListener into
 * events. The static hooks set in allow or by a test are cleared in stop, so no test sees
 * another's state.
 */
package com.dorletec.template

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.capacitorjs.plugins.pushnotifications.PushNotificationsPlugin
import com.google.firebase.messaging.RemoteMessage
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)
    /**
     * One service instance handles every push of a test, and events holds each page event as
     * parsed JSON in arrival order.
     */
    private val service = Robolectric.setupService(AppMintMessagingService::class.java)
    private val events = ArrayList<JSONObject>()
    /**
     * Set only by the tests that start a local server, so stop can shut it down.
     */
    private var server: HttpServer? = null

    @Before
    fun allow() {
        // Granted before each test so posting to the tray is not held back by the permission; the
        // blocked case is produced by disabling notifications instead.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        PushInboxStore.pageListener = { events.add(JSONObject(it)) }
        // Reset before each test so a bridge set during an earlier test is not carried into this
        // one.
        PushNotificationsPlugin.staticBridge = null
    }

    @After
    fun stop() {
        server?.stop(0)
        // The delivery endpoint, page listener and current activity are static, so they are
        // cleared after each test to keep the next one from reporting, listening or presenting
        // through them.
        DeliveryBridge.endpoint = null
        PushInboxStore.pageListener = null
        PushPresenter.currentActivity = null
    }

    private fun push(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())

    /**
     * Extra pairs come after the defaults, and mapOf keeps the last value for a key, so a caller
     * can override the title or type.
     */
    private fun show(id: String, vararg data: Pair<String, String>) = push("amp_id" to id, "amp_type" to "show", "amp_title" to "Title $id", *data)

    /**
     * Tray notifications are tagged "amp:" plus the push id and share id 4207; the group summary
     * below is looked up under id 4208.
     */
    private fun posted(tag: String): Notification? = shadowOf(manager).getNotification(tag, 4207)

    @Test
    fun aPushWithoutAmpIdGoesToCapacitor() {
        push("title" to "plain")
        assertEquals("plain", PushNotificationsPlugin.lastMessage!!.data["title"])
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun aShownPushGoesToTheTrayWithSoundChannelButtonsAndGroupAndToTheInbox() {
        show("1", "amp_body" to "Body", "amp_surface" to "both", "amp_group" to "news",
            "amp_btn1_text" to "Open", "amp_btn1_link" to "https://appassets.androidplatform.net/deal")
        val notification = posted("amp:1")!!
        assertEquals("Title 1", notification.extras.getString(Notification.EXTRA_TITLE))
        val channel = manager.getNotificationChannel(notification.channelId)
        // The channel sound is a content URI from the app's own provider; opening it shows the
        // file exists with the expected byte size.
        assertTrue(channel.sound.toString().startsWith("content://com.dorletec.template.notifsounds/push_"))
        assertEquals(1244L, app.contentResolver.openFileDescriptor(channel.sound, "r")!!.statSize)
        // The first action's PendingIntent targets WebViewActivity and carries the button link as
        // deep_link_url.
        val tap = shadowOf(notification.actions[0].actionIntent).savedIntent
        assertEquals("https://appassets.androidplatform.net/deal", tap.getStringExtra("deep_link_url"))
        assertEquals(WebViewActivity::class.java.name, tap.component!!.className)
        // With amp_group set, a separate summary notification tagged "g:" plus the group name is
        // posted.
        assertTrue((shadowOf(manager).getNotification("g:news", 4208).flags and Notification.FLAG_GROUP_SUMMARY) != 0)
        assertEquals("1", PushInboxStore.load(app).getJSONObject(0).getString("id"))
        // Exactly one received event reaches the page, and presented is false here, where no
        // activity is open.
        assertEquals("received", events.single().getString("type"))
        assertFalse(events.single().getBoolean("presented"))
    }

    @Test
    fun eachTemplateBuildsItsNotification() {
        // One hour ahead, so the countdown template gets an end time in the future.
        val countdown = (System.currentTimeMillis() + 3_600_000).toString()
        for (template in listOf("progress", "inbox", "minimal", "standard", "banner", "promo", "countdown")) {
            // Every template gets the same full set of fields, so each assertion below shows which
            // of them that template uses.
            show(template, "amp_template" to template, "amp_body" to "Body", "amp_progress" to "40", "amp_lines" to "a\nb",
                "amp_countdown" to countdown, "amp_accent" to "#112233", "amp_badge" to "NEW",
                "amp_btn1_text" to "Buy", "amp_btn2_text" to "Later")
        }
        assertEquals(40, posted("amp:progress")!!.extras.getInt(Notification.EXTRA_PROGRESS))
        assertEquals(2, posted("amp:inbox")!!.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.size)
        assertEquals(Notification.PRIORITY_LOW, posted("amp:minimal")!!.priority)
        assertEquals("Body", posted("amp:standard")!!.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        for (custom in listOf("banner", "promo", "countdown")) {
            assertEquals(R.layout.amp_push_small, posted("amp:$custom")!!.contentView.layoutId)
            assertEquals(R.layout.amp_push_big, posted("amp:$custom")!!.bigContentView.layoutId)
        }
        // Promo keeps one action even though two buttons were sent, while banner keeps both.
        assertEquals(1, posted("amp:promo")!!.actions.size)
        assertEquals(2, posted("amp:banner")!!.actions.size)
        assertEquals(Notification.CATEGORY_EVENT, posted("amp:countdown")!!.category)
        // Inflating the big RemoteViews into a throwaway parent lets the timer and badge views be
        // inspected.
        val big = posted("amp:countdown")!!.bigContentView.apply(app, FrameLayout(app))
        assertEquals(View.VISIBLE, big.findViewById<View>(R.id.amp_timer).visibility)
        assertEquals("NEW", big.findViewById<android.widget.TextView>(R.id.amp_badge).text.toString())
    }

    @Test
    fun aDuplicateOrMalformedPushIsNotShown() {
        // The second push reuses dispatch d1 after the tray was cleared, so it is dropped as a
        // repeat of the dispatch, not of a tray entry; a countdown that is not a number is dropped
        // as malformed.
        show("a", "amp_dispatch" to "d1")
        manager.cancelAll()
        show("b", "amp_dispatch" to "d1")
        assertNull(posted("amp:b"))
        show("c", "amp_countdown" to "soon")
        assertNull(posted("amp:c"))
        // Zero overall, because cancelAll removed a and neither later push was posted.
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun aCancelRemovesTheTrayNotificationAndTheInboxEntry() {
        show("7", "amp_surface" to "both")
        show("8", "amp_surface" to "both")
        // Cancelling 7 removes its tray entry and its inbox entry, leaves 8 alone and sends the
        // page a revoked event.
        push("amp_id" to "7", "amp_type" to "cancel")
        assertNull(posted("amp:7"))
        assertNotNull(posted("amp:8"))
        assertEquals(1, PushInboxStore.load(app).length())
        assertEquals("revoked", events.last().getString("type"))
        // A cancel for an unknown id changes nothing and sends no event, so the count must stay at
        // told.
        val told = events.size
        push("amp_id" to "unknown", "amp_type" to "cancel")
        assertNotNull(posted("amp:8"))
        assertEquals(1, PushInboxStore.load(app).length())
        assertEquals(told, events.size)
    }

    @Test
    fun anImageThatFailsToLoadLeavesTheNotificationWithoutIt() {
        // A real 64x64 PNG served over local HTTP; /missing.png has no context, so the server
        // answers it with 404.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/ok.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { out -> out.write(png) } }
        http.start()
        server = http
        val base = "http://127.0.0.1:${http.address.port}"
        show("img", "amp_template" to "standard", "amp_image" to "$base/ok.png")
        show("gone", "amp_template" to "standard", "amp_image" to "$base/missing.png")
        // Only the image that loaded becomes the large icon; the failed one still posts, just
        // without it.
        assertNotNull(posted("amp:img")!!.getLargeIcon())
        assertNull(posted("amp:gone")!!.getLargeIcon())
    }

    @Test
    fun anOpenAppShowsThePushInPageAndAButtonOpensItsDeepLink() {
        DeviceWebView.install()
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val activity = controller.get()
        show("5", "amp_surface" to "both", "amp_inapp" to "card", "amp_btn1_text" to "See", "amp_btn1_link" to "https://appassets.androidplatform.net/about.html")
        // Idling the main looper lets the in-page presentation run before the tray and the view
        // tree are checked.
        ShadowLooper.idleMainLooper()
        // With the activity open, the push is shown as a card tagged "amp:5" instead of in the
        // tray, yet it is still stored in the inbox.
        assertNull(posted("amp:5"))
        assertTrue(PushInboxStore.load(app).getJSONObject(0).getString("id") == "5")
        val card = activity.findViewById<ViewGroup>(android.R.id.content).findViewWithTag<ViewGroup>("amp:5")
        (0 until card.childCount).map { card.getChildAt(it) }.filterIsInstance<Button>().single().performClick()
        assertNull(activity.findViewById<ViewGroup>(android.R.id.content).findViewWithTag<View>("amp:5"))
        val open = shadowOf(activity).nextStartedActivity
        // Both bits of the 0x24000000 mask must be set on the started intent.
        assertEquals(0x24000000, open.flags and 0x24000000)
        // Delivering that intent back to the running activity makes it load the button's deep
        // link.
        controller.newIntent(open)
        assertEquals("https://appassets.androidplatform.net/about.html", shadowOf(activity.webView).lastLoadedUrl)
    }

    @Test
    fun deliveryIsReportedAndABlockedTrayIsToo() {
        val reports = java.util.concurrent.LinkedBlockingQueue<JSONObject>()
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/delivery") { reports.add(JSONObject(it.requestBody.readBytes().decodeToString())); it.sendResponseHeaders(204, -1); it.close() }
        http.start()
        server = http
        DeliveryBridge.endpoint = "http://127.0.0.1:${http.address.port}"
        // With notifications turned off, one push must produce two reports to the endpoint,
        // received and blocked, in either order.
        shadowOf(manager).setNotificationsEnabled(false)
        show("r")
        // Each report is waited for up to ten seconds because it arrives over HTTP on the server's
        // thread.
        val statuses = listOf(reports.poll(10, java.util.concurrent.TimeUnit.SECONDS), reports.poll(10, java.util.concurrent.TimeUnit.SECONDS)).map { it!!.getString("status") }
        assertEquals(setOf("received", "blocked"), statuses.toSet())
    }

    @Test
    fun anInAppPushForAClosedAppShowsOnTheNextOpen() {
        // An in-app-only push for a closed app posts nothing to the tray.
        show("q", "amp_surface" to "inapp", "amp_inapp" to "card")
        assertNull(posted("amp:q"))
        DeviceWebView.install()
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // Steps the main looper 50 ms at a time for up to ten seconds, since the card for q
        // appears some time after the activity opens.
        val end = System.currentTimeMillis() + 10_000
        while (activity.findViewById<ViewGroup>(android.R.id.content).findViewWithTag<View>("amp:q") == null && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertNotNull(activity.findViewById<ViewGroup>(android.R.id.content).findViewWithTag<View>("amp:q"))
    }

    @Test
    fun aNewTokenIsRegistered() {
        // A new FCM token is written to the amp_push_reg preferences under the key token.
        service.onNewToken("token-1")
        assertEquals("token-1", app.getSharedPreferences("amp_push_reg", Context.MODE_PRIVATE).getString("token", null))
    }
}
