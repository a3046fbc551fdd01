/*
 * Covers two features that share a Robolectric application. One is a home-screen widget whose card
 * is refreshed from an HTTPS URL by a repeating alarm. The other is push notifications whose sound
 * setting picks the notification channel. serveHttps starts a local HTTPS server and points
 * HttpsURLConnection's default socket factory at it; stop shuts the server and puts the saved
 * factory back. The widget tests place a widget, call the plugin's set and clear, and fire the
 * scheduled alarm to see the fetched title appear.
 */
package com.dorletec.template

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.widget.TextView
import com.dorletec.template.plugins.AppwrightWidgetPlugin
import com.dorletec.template.plugins.AppwrightWidgetProvider
import com.dorletec.template.plugins.AppwrightWidgetTest.Companion.waitFor
import com.dorletec.template.plugins.PluginCalls
import com.google.firebase.messaging.RemoteMessage
import com.getcapacitor.JSObject
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

@RunWith(RobolectricTestRunner::class)
class WidgetRefreshAndPushTest {
    private val app = RuntimeEnvironment.getApplication()
    private var server: HttpServer? = null
    /**
     * Saved when the test instance is made, so stop can restore it after serveHttps replaced it.
     */
    private val defaultTls = HttpsURLConnection.getDefaultSSLSocketFactory()

    @After
    fun stop() {
        server?.stop(0)
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultTls)
    }

    /** An https server on 127.0.0.1, with a certificate made here and trusted by this test only, answering each path with its bytes. */
    private fun serveHttps(vararg files: Pair<String, ByteArray>): String {
        // The temp file is deleted right away so only its path is kept for keytool to write the
        // keystore to.
        val store = File.createTempFile("refresh", ".p12").apply { delete(); deleteOnExit() }
        // keytool from the running JDK makes an RSA key pair with a certificate for 127.0.0.1. The
        // certificate carries an IP subject alternative name, so hostname checks against that
        // address pass.
        ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-alias", "local",
            "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-keystore", store.path, "-storepass", "secret").start().waitFor()
        val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "secret".toCharArray()) } }
        val tls = SSLContext.getInstance("TLS")
        // The same keystore supplies the server's key and the client's trust, so connections using
        // this context trust only this certificate.
        tls.init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, "secret".toCharArray()) }.keyManagers,
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keys) }.trustManagers, null)
        // Connections that use the default factory now trust the local server; stop restores the
        // previous factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)
        val https = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { httpsConfigurator = HttpsConfigurator(tls) }
        // Each listed path answers 200 with its bytes, and any other path gets the server's 404.
        for ((path, body) in files) https.createContext(path) { it.sendResponseHeaders(200, body.size.toLong()); it.responseBody.use { out -> out.write(body) } }
        https.start()
        server = https
        // Binding port 0 lets the system pick a free port, which is read back here for the base
        // URL.
        return "https://127.0.0.1:${https.address.port}"
    }

    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    /** Fires the widget's refresh alarm and waits for the placed widget to show [title]. */
    private fun refreshShows(id: Int, title: String) {
        // Sends the PendingIntent of the next scheduled alarm directly, then waits, because the
        // fetched title does not appear in the widget at once.
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        waitFor { shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id)!!.findViewById<TextView>(R.id.appwright_widget_title)!!.text.toString() == title }
    }

    private fun placedWidgetAndCalls(): Pair<Int, PluginCalls> {
        val calls = PluginCalls(AppwrightWidgetPlugin::class.java)
        return shadowOf(AppWidgetManager.getInstance(app)).createWidget(AppwrightWidgetProvider::class.java, R.layout.appwright_widget) to calls
    }

    @Test
    fun aCardSetAfterPlacementSchedulesItsRefreshAndClearingCancelsIt() {
        val base = serveHttps("/card" to """{"title":"Fresh"}""".toByteArray())
        val (id, calls) = placedWidgetAndCalls()
        // Placing a widget alone schedules nothing. The set call with a refreshUrl returns
        // refreshMinutes 45 and schedules an alarm repeating every 45 × 60_000 = 2_700_000 ms.
        assertNull(alarms.peekNextScheduledAlarm())
        assertEquals(45, calls.call("AppwrightWidget", "set", JSObject().put("title", "Old").put("refreshUrl", "$base/card").put("refreshMinutes", 45))!!.getInt("refreshMinutes"))
        assertEquals(45 * 60_000L, alarms.peekNextScheduledAlarm()!!.interval)
        refreshShows(id, "Fresh")
        // clear cancels the refresh alarm.
        calls.call("AppwrightWidget", "clear")
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun aSecondSetWithAnotherUrlIsTheOneTheNextRefreshFetches() {
        val base = serveHttps("/a" to """{"title":"From A"}""".toByteArray(), "/b" to """{"title":"From B"}""".toByteArray())
        val (id, calls) = placedWidgetAndCalls()
        calls.call("AppwrightWidget", "set", JSObject().put("refreshUrl", "$base/a"))
        // The second set replaces both the URL and the period. The alarm then repeats every 90 ×
        // 60_000 = 5_400_000 ms, and the refresh shows B's title.
        calls.call("AppwrightWidget", "set", JSObject().put("refreshUrl", "$base/b").put("refreshMinutes", 90))
        assertEquals(90 * 60_000L, alarms.peekNextScheduledAlarm()!!.interval)
        refreshShows(id, "From B")
    }

    /**
     * Lazy, so the messaging service is set up only for the push test.
     */
    private val service by lazy { Robolectric.setupService(AppMintMessagingService::class.java) }

    private fun show(id: String, vararg data: Pair<String, String>) = service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
        .setData(mapOf("amp_id" to id, "amp_type" to "show", "amp_title" to "Title $id", *data)).build())

    @Test
    fun aSilentPushKeepsTheSoundChannelOfTheOneBeforeIt() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val manager = app.getSystemService(NotificationManager::class.java)
        show("loud")
        // amp_sound 0 gets a different channel from the loud push, and the loud push's channel
        // still exists after the silent one is posted.
        show("silent", "amp_sound" to "0")
        val tray = listOf("amp:loud", "amp:silent").map { shadowOf(manager).getNotification(it, 4207)!! }
        assertTrue(tray[0].channelId != tray[1].channelId)
        for (notification in tray) assertNotNull(manager.getNotificationChannel(notification.channelId))
    }
}
