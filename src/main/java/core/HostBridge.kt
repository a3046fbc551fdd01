package core

import android.webkit.WebView
import app.core.DispatchRunnable
import com.getcapacitor.Bridge
import com.getcapacitor.CapConfig
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.cordova.MockCordovaInterfaceImpl
import com.getcapacitor.cordova.MockCordovaWebViewImpl
import org.apache.cordova.CordovaPreferences
import org.apache.cordova.PluginManager

/** Capacitor's bridge on the app's own WebView, with the Cordova web view and callbacks it was built with. */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
class HostBridge(
    activity: HostActivity,
    webView: WebView,
    plugins: List<Class<*>>,
    cordovaInterface: MockCordovaInterfaceImpl,
    pluginManager: PluginManager,
    preferences: CordovaPreferences,
    config: CapConfig,
    @JvmField val cordovaWebView: MockCordovaWebViewImpl,
    @JvmField val callbacks: BridgeCallbacks,
) : Bridge(activity, webView, plugins as List<Class<out Plugin>>, cordovaInterface, pluginManager, preferences, config) {
    init { activity.bridge = this }

    /** A known plugin's method runs on the plugin thread through DispatchRunnable, which rejects unknown or failing methods. */
    override fun callPluginMethod(pluginId: String, methodName: String, call: PluginCall) {
        val plugin = getPlugin(pluginId) ?: return super.callPluginMethod(pluginId, methodName, call)
        execute(DispatchRunnable(plugin, methodName, call, this, 0))
    }
}
