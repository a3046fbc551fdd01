package com.dorletec.template.plugins

import android.webkit.WebView
import com.dorletec.template.CapacitorHost
import com.dorletec.template.DeviceWebView
import com.getcapacitor.JSObject
import com.getcapacitor.MessageHandler
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginResult
import core.BridgeCallbacks
import core.HostActivity
import core.HostBridge
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** Capacitor's bridge attached by CapacitorHost while an activity is created, and plugin calls made through it as the page makes them. */
class PluginCalls(vararg plugins: Class<out Plugin>) {
    private val controller = Robolectric.buildActivity(HostActivity::class.java).create()
    val activity: HostActivity = controller.get()
    val webView = WebView(activity)
    val host = CapacitorHost(activity)
    val bridge: HostBridge
    val results = HashMap<String, JSObject>()
    /** Text that reached the message handler's postMessage. */
    val posted = ArrayList<String>()
    val handler: MessageHandler

    init {
        DeviceWebView.install()
        host.attach(webView, ArrayList(plugins.toList()), null, emptyList(), object : BridgeCallbacks {})
        bridge = host.bridge!!
        handler = object : MessageHandler(bridge, webView, bridge.cordovaWebView.pluginManager) {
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
