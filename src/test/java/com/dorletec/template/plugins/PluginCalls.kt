package com.dorletec.template.plugins

import android.content.pm.PackageInfo
import android.webkit.WebView
import com.getcapacitor.CapConfig
import com.getcapacitor.JSObject
import com.getcapacitor.MessageHandler
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginResult
import com.getcapacitor.cordova.MockCordovaInterfaceImpl
import com.getcapacitor.cordova.MockCordovaWebViewImpl
import core.BridgeCallbacks
import core.HostActivity
import core.HostBridge
import org.apache.cordova.ConfigXmlParser
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView

/** A Capacitor bridge built on a WebView while its activity is created, and plugin calls made through it as the page makes them. */
class PluginCalls(vararg plugins: Class<out Plugin>) {
    private val controller = Robolectric.buildActivity(HostActivity::class.java).create()
    val activity: HostActivity = controller.get()
    val webView = WebView(activity)
    val bridge: HostBridge
    val results = HashMap<String, JSObject>()
    /** Text that reached the message handler's postMessage. */
    val posted = ArrayList<String>()
    val handler: MessageHandler

    init {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview"; versionName = "140.0" })
        val cordova = MockCordovaInterfaceImpl(activity)
        val parser = ConfigXmlParser().apply { parse(activity) }
        val cordovaWebView = MockCordovaWebViewImpl(activity)
        cordovaWebView.init(cordova, parser.pluginEntries, parser.preferences, webView)
        @Suppress("DEPRECATION")
        bridge = HostBridge(activity, webView, plugins.toList(), cordova, cordovaWebView.pluginManager, parser.preferences,
            CapConfig.Builder(activity).create(), cordovaWebView, object : BridgeCallbacks {})
        handler = object : MessageHandler(bridge, webView, cordovaWebView.pluginManager) {
            override fun postMessage(jsonStr: String) { posted.add(jsonStr) }
            override fun sendResponseMessage(call: PluginCall, success: PluginResult?, error: PluginResult?) {
                results[call.callbackId] = JSObject((error ?: success ?: PluginResult()).toString()).put("ok", error == null)
            }
        }
        controller.start().resume().visible()
    }

    /** Invokes [method] of plugin [pluginId] with [data]; returns the result or error (with `ok`) once the main looper is idle. */
    fun call(pluginId: String, method: String, data: JSObject = JSObject()): JSObject? {
        val id = "${results.size}-$method"
        bridge.getPlugin(pluginId).invoke(method, PluginCall(handler, pluginId, id, method, data))
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        return results[id]
    }
}
