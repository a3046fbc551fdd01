/*
 * Checks how WebViewActivity's Capacitor bridge passes app lifecycle, push messages, rotation,
 * deep links, notification taps and the splash screen to the page. ShadowScriptWebView keeps every
 * script given to the WebView in a shared list that is cleared before each test. send posts a
 * plugin call the way the page does, through the androidBridge JavaScript interface, and waits for
 * it to be handled. Listeners are added with addListener calls, and each event shows up as another
 * fromNative answer under the listener's callback id, which answers collects.
 */
package com.dorletec.template

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.Surface
import android.webkit.ValueCallback
import android.webkit.WebView
import app.core.CardWidgetHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import core.BridgeJavascriptInterface
import org.json.JSONObject
import org.junit.Assert.assertEquals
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Every script the WebView was given, so each of Capacitor's answers to the page can be read. */
@Implements(WebView::class)
class ShadowScriptWebView : ShadowWebView() {
    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        // The script is kept and then passed on, so the base shadow still records it as usual.
        scripts.add(script)
        super.evaluateJavascript(script, callback)
    }

    /**
     * Robolectric makes one shadow per WebView, so the list lives in the companion to span every
     * WebView a test creates.
     */
    companion object { val scripts = ArrayList<String>() }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowScriptWebView::class])
class BridgeLifecycleTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The package's own launch intent, as the launcher would send it.
     */
    private val launcher get() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    @Before
    fun device() {
        DeviceWebView.install()
        // Scripts from earlier tests would otherwise show up in answers.
        ShadowScriptWebView.scripts.clear()
    }

    private fun launch(intent: Intent = launcher): ActivityController<WebViewActivity> =
        Robolectric.buildActivity(WebViewActivity::class.java, intent).setup()

    /** The page's Capacitor call through androidBridge; returns once the plugin thread and the main thread are idle. */
    private fun WebViewActivity.send(plugin: String, method: String, id: String, options: JSONObject = JSONObject()) {
        (shadowOf(webView).getJavascriptInterface("androidBridge") as BridgeJavascriptInterface).postMessage(JSONObject()
            .put("type", "message").put("callbackId", id).put("pluginId", plugin).put("methodName", method).put("options", options).toString())
        val done = CountDownLatch(1)
        capacitor.bridge!!.execute { done.countDown() }
        // A task queued behind the call on the bridge's thread shows that the call was handled.
        // await gives up after five seconds, leaving a later assert to fail, and the idle then
        // runs what the call posted to the main thread.
        done.await(5, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()
    }

    private fun WebViewActivity.listen(event: String, id: String, plugin: String = "App") = send(plugin, "addListener", id, JSONObject().put("eventName", event))

    /** What reached the page for callback [id]: the data of each answer. */
    private fun answers(id: String) = ShadowScriptWebView.scripts.filter { it.startsWith("window.Capacitor.fromNative(") }
        .map { JSONObject(it.removePrefix("window.Capacitor.fromNative(").removeSuffix(")")) }
        .filter { it.getString("callbackId") == id }.map { it.optJSONObject("data")?.toString() }

    @Test
    fun getStateIsActiveWhileResumedAndInactiveAfterStop() {
        val controller = launch()
        controller.get().send("App", "getState", "s1")
        assertEquals(listOf("""{"isActive":true}"""), answers("s1"))
        // Pause and stop alone make the app inactive; the activity is not destroyed.
        controller.pause().stop()
        controller.get().send("App", "getState", "s2")
        assertEquals(listOf("""{"isActive":false}"""), answers("s2"))
    }

    @Test
    fun stateChangePauseAndResumeReachThePageListeners() {
        val controller = launch()
        listOf("appStateChange", "pause", "resume").forEach { controller.get().listen(it, it) }
        // A full stop and restart cycle fires appStateChange twice, false then true, and pause and
        // resume once each; the idle flushes the posted events.
        controller.pause().stop().restart().start().resume()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("""{"isActive":false}""", """{"isActive":true}"""), answers("appStateChange"))
        assertEquals(1, answers("pause").size)
        assertEquals(1, answers("resume").size)
    }

    @Test
    fun aPushAfterTheActivityIsDestroyedReachesThePageOnTheNextLaunch() {
        // The activity is gone when the push arrives, so the message has to be held until a page
        // listener is added on the next launch.
        launch().pause().stop().destroy()
        Robolectric.setupService(AppMintMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m1").setData(mapOf("order" to "7")).build())
        launch().get().listen("pushNotificationReceived", "push", "PushNotifications")
        // The held message keeps its message id as id and its data map as data.
        assertEquals(listOf("""{"id":"m1","data":{"order":"7"}}"""), answers("push"))
    }

    @Test
    fun aRotationReachesScreenOrientationListenersAndASameOrientationChangeDoesNot() {
        // An activity context, as on a device, so that the activity has the display whose rotation the plugin reads.
        System.setProperty("robolectric.createActivityContexts", "true")
        // The property is cleared in finally so later tests launch without activity contexts.
        val controller = try { launch() } finally { System.clearProperty("robolectric.createActivityContexts") }
        val activity = controller.get()
        activity.listen("screenOrientationChange", "turn", "ScreenOrientation")
        RuntimeEnvironment.setQualifiers("+land")
        shadowOf(activity.display).setRotation(Surface.ROTATION_90)
        // Landscape qualifiers with a 90 degree rotation give landscape-primary. The change
        // reaches the running activity rather than recreating it, as the last assert checks.
        controller.configurationChange(Configuration(app.resources.configuration))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("""{"type":"landscape-primary"}"""), answers("turn"))
        // A wider screen in the same orientation changes the configuration but fires no second
        // event.
        controller.configurationChange(Configuration(app.resources.configuration).apply { screenWidthDp += 40 })
        ShadowLooper.idleMainLooper()
        assertEquals(1, answers("turn").size)
        assertEquals(activity, controller.get())
    }

    @Test
    fun firebaseResolvesTheAppsServiceWhichTraysAppMintPushesAndPassesPlainOnesToThePage() {
        // Resolving through the manifest checks that the declared MESSAGING_EVENT service is this
        // class, not just that the class exists.
        val resolved = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!
        assertEquals(AppMintMessagingService::class.java.name, resolved.serviceInfo.name)
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(resolved.serviceInfo.name) as Class<FirebaseMessagingService>)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A message with amp_ keys is posted as a notification tagged amp: plus its amp_id.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf("amp_id" to "t", "amp_type" to "show", "amp_title" to "Hi")).build())
        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification("amp:t", 4207))
        launch().get().listen("pushNotificationReceived", "push", "PushNotifications")
        // A message without those keys goes to the page listener with its message id and data.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("p1").setData(mapOf("order" to "8")).build())
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("""{"id":"p1","data":{"order":"8"}}"""), answers("push"))
    }

    @Test
    fun aViewIntentWhileRunningGivesAppUrlOpen() {
        val controller = launch()
        controller.get().listen("appUrlOpen", "url")
        // newIntent on the running activity, not a new launch, is what fires appUrlOpen; the URL
        // reaches the page with its slashes escaped by JSON.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/offer?id=3")))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("""{"url":"https:\/\/example.com\/offer?id=3"}"""), answers("url"))
    }

    @Test
    fun aDeepLinkToAnAppPageIsServedByTheLocalServer() {
        // The deep_link_url extra sets the first page the WebView loads.
        val activity = launch(launcher.putExtra("deep_link_url", "https://appassets.androidplatform.net/about.html")).get()
        assertEquals("https://appassets.androidplatform.net/about.html", shadowOf(activity.webView).lastLoadedUrl)
        // Asks the bridge's local server for the page the way the WebView would; an HTML body
        // shows that the app's asset is served for that origin.
        val page = activity.capacitor.bridge!!.localServer.shouldInterceptRequest(DeviceWebView.pageRequest("https://appassets.androidplatform.net/about.html"))
        assertTrue(page.data.readBytes().decodeToString().contains("<html", ignoreCase = true))
    }

    @Test
    fun widgetAndLiveProgressTapsOpenTheirRouteOnTheAppsOrigin() {
        // The widget's PendingIntent is unwrapped to the Intent it holds. Launching with it loads
        // the route under the app's origin, with query and fragment kept.
        val widgetTap = shadowOf(CardWidgetHelper.createLaunchIntent(0, app, "shop/items?tab=2#top")).savedIntent
        assertEquals("https://appassets.androidplatform.net/shop/items?tab=2#top", shadowOf(launch(widgetTap).get().webView).lastLoadedUrl)

        // Notification permission is granted first so the live progress notice can be posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        launch().get().send("AppwrightLiveProgress", "start", "live", JSONObject().put("id", "upload").put("title", "Uploading").put("route", "orders/7"))
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The single notice's tap intent opens the route given in the start call.
        val liveTap = shadowOf(shown.contentIntent).savedIntent
        assertEquals("https://appassets.androidplatform.net/orders/7", shadowOf(launch(liveTap).get().webView).lastLoadedUrl)
    }

    @Test
    fun aLaterSplashShowKeepsItsOwnDuration() {
        val activity = launch().get()
        // Moves the clock one second past launch before the page shows the splash again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.send("SplashScreen", "show", "splash", JSONObject().put("showDuration", 5000))
        // The later show counts its own 5000 ms from its call: the splash is still up 4 s later
        // and gone by 6 s.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertNotNull(activity.splashView)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertNull(activity.splashView)
    }
}
