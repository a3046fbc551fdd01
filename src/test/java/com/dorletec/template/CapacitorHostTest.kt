/*
 * Robolectric tests of CapacitorHost: how it filters and replaces plugin classes, how a launch
 * intent's deep link and notification tap reach the bridge, and what attach installs on the
 * WebView. Most tests use attach, which builds the activity from a given intent and attaches a new
 * WebView so that host.bridge can be read afterwards.
 */
package com.dorletec.template

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import com.capacitorjs.plugins.localnotifications.LocalNotificationsPlugin
import com.dorletec.template.plugins.AppMintActionSheetPlugin
import com.dorletec.template.plugins.AppMintAppPlugin
import com.dorletec.template.plugins.AppMintKeyboardPlugin
import com.dorletec.template.plugins.AppMintSharePlugin
import com.getcapacitor.Plugin
import com.getcapacitor.annotation.CapacitorPlugin
import core.BridgeCallbacks
import core.BridgeJavascriptInterface
import core.CookiesJavascriptInterface
import core.HostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CapacitorHostTest {
    /**
     * Test-only plugin that keeps every intent handed to handleOnNewIntent, so a test can count
     * deliveries and read their action and extras.
     */
    @CapacitorPlugin(name = "TapProbe")
    class TapProbe : Plugin() {
        val taps = ArrayList<Intent>()

        override fun handleOnNewIntent(intent: Intent) {
            taps.add(intent)
        }
    }

    @Before
    fun device() = DeviceWebView.install()

    /**
     * Plugin classes go in as a mutable ArrayList, with one allowed https origin and
     * BridgeCallbacks with no overrides. The activity is returned too, so its intent can be
     * checked after attach.
     */
    private fun attach(intent: Intent, vararg plugins: Class<*>): Pair<HostActivity, CapacitorHost> {
        val activity = Robolectric.buildActivity(HostActivity::class.java, intent).create().get()
        val host = CapacitorHost(activity)
        host.attach(WebView(activity), ArrayList(plugins.toList()), null, listOf("https://appassets.androidplatform.net"), object : BridgeCallbacks {})
        return activity to host
    }

    @Test
    fun overridesKeepOrderAndLocalNotificationsNeedsItsPermission() {
        val context = Robolectric.setupActivity(HostActivity::class.java)
        val classes = CapacitorHost.PluginUtils.getPluginClasses()
        val filtered = CapacitorHost.PluginUtils.filterPlugins(context, classes)
        assertEquals(classes.size, filtered.size)
        // For every stock-to-ours pair, the override sits at the index the stock class held, so
        // replacement keeps both order and length.
        for ((stock, ours) in CapacitorHost.pluginOverrides) assertSame(ours, filtered[classes.indexOfFirst { it.name == stock }])
        assertTrue(listOf(AppMintAppPlugin::class.java, AppMintActionSheetPlugin::class.java, AppMintKeyboardPlugin::class.java,
            AppMintSharePlugin::class.java).all { it in filtered })

        // Leaves INTERNET as the app's only requested permission, so the permission
        // LocalNotifications depends on is no longer declared.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).requestedPermissions =
            arrayOf(Manifest.permission.INTERNET)
        val without = CapacitorHost.PluginUtils.filterPlugins(context, classes)
        // Exactly one class drops out, and it is LocalNotificationsPlugin.
        assertEquals(classes.size - 1, without.size)
        assertFalse(LocalNotificationsPlugin::class.java in without)
    }

    @Test
    fun theDeepLinkIsTheIntentOnlyWhileTheBridgeIsBuilt() {
        val launch = Intent(Intent.ACTION_MAIN).putExtra("deep_link_url", "https://example.org/item/7")
        val (activity, host) = attach(launch)
        // While the bridge is built, the deep_link_url extra serves as the intent's URI, yet
        // afterwards the activity still holds the very same launch Intent object.
        assertEquals(Uri.parse("https://example.org/item/7"), host.bridge!!.intentUri)
        assertSame(launch, activity.intent)

        val file = CapacitorHost.PluginUtils.rewriteDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("content://media/1")))
        assertEquals(null, file!!.data)
    }

    @Test
    fun aNotificationTapReachesThePluginsOnce() {
        val tap = Bundle().apply { putString("appmint_capacitor_tap_action", "OPEN"); putString("id", "n1") }
        val launch = Intent(Intent.ACTION_MAIN).putExtra("appmint_capacitor_tap", tap)
        val (activity, host) = attach(launch, TapProbe::class.java)
        val probe = host.bridge!!.getPlugin("TapProbe").instance as TapProbe
        // The bundle under appmint_capacitor_tap becomes one intent whose action is the tap
        // action, with the remaining keys as extras and the action key removed.
        assertEquals(listOf("OPEN"), probe.taps.map { it.action })
        assertEquals("n1", probe.taps[0].getStringExtra("id"))
        assertFalse(probe.taps[0].hasExtra("appmint_capacitor_tap_action"))

        // Handing the activity's intent over again after attach adds no second tap.
        host.handleNotificationTap(activity.intent)
        assertEquals(1, probe.taps.size)
    }

    @Test
    fun thePageChannelsAreInstalledAndSettingsKept() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).create().get()
        val view = WebView(activity)
        // Settings changed before attach must survive it: JavaScript stays off and zoom controls
        // stay on.
        view.settings.javaScriptEnabled = false
        view.settings.builtInZoomControls = true
        val host = CapacitorHost(activity)
        host.attach(view, arrayListOf(), null, emptyList(), object : BridgeCallbacks {})

        // Even with no plugins and no allowed origins, attach registers both interfaces and builds
        // a script containing __appmintListenerPromise.
        assertTrue(shadowOf(view).getJavascriptInterface("androidBridge") is BridgeJavascriptInterface)
        assertTrue(shadowOf(view).getJavascriptInterface("CapacitorCookiesAndroidInterface") is CookiesJavascriptInterface)
        assertTrue(host.scriptString!!.contains("__appmintListenerPromise"))
        assertFalse(view.settings.javaScriptEnabled)
        assertTrue(view.settings.builtInZoomControls)
    }
}
