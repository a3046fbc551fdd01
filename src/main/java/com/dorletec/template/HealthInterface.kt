package com.dorletec.template

import android.content.Intent
import android.health.connect.HealthConnectManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dorletec.template.HealthBridge.HealthUtils
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * The page's native health methods, window.DorleTec.health…, which AppMint.health calls. Each one
 * runs on the main thread, after HealthBridge's access and availability check, and answers through
 * window.__appmintReplies[id].
 */
class HealthInterface(private val webView: WebView, private val bridge: HealthBridge) {
    @JavascriptInterface
    fun healthIsAvailable(id: String) = answer(id) { reply -> reply(JSONObject().put("ok", true).put("available", true)) }

    /** request is {read: [type ids], write: [type ids]}; the answer says which were granted and which denied. */
    @JavascriptInterface
    fun healthRequestPermissions(request: String, id: String) = answer(id) { reply ->
        val json = JSONObject(request)
        @Suppress("UNCHECKED_CAST") val read = HealthBridge.stringList("read", json) as List<String>
        @Suppress("UNCHECKED_CAST") val write = HealthBridge.stringList("write", json) as List<String>
        val permissions = read.mapNotNull { HealthTypes.byId(it)?.readPermission } + write.mapNotNull { HealthTypes.byId(it)?.writePermission }
        bridge.gate.request(permissions.toSet()) { granted -> reply(HealthBridge.permissionResult(bridge, granted, read, write)) }
    }

    @JavascriptInterface
    fun healthRead(type: String, options: String, id: String) = answer(id) { reply ->
        val known = HealthTypes.byId(type) ?: return@answer reply(unknownType(type))
        bridge.healthStore.read(known, JSONObject(options)) { result -> bridge.readResult = result; reply(result) }
    }

    @JavascriptInterface
    fun healthWrite(type: String, records: String, id: String) = answer(id) { reply ->
        val known = HealthTypes.byId(type) ?: return@answer reply(unknownType(type))
        bridge.healthStore.write(known, JSONArray(records)) { result -> bridge.writeResult = result; reply(result) }
    }

    /** Opens the Health Connect settings, where the user manages the app's health data and permissions. */
    @JavascriptInterface
    fun healthOpen(id: String) = answer(id) { reply ->
        bridge.activity.startActivity(Intent(HealthConnectManager.ACTION_HEALTH_HOME_SETTINGS))
        reply(JSONObject().put("ok", true))
    }

    private fun unknownType(type: String) = HealthUtils.errorJson("unknown_type", "Unknown health data type: $type")

    private fun answer(id: String, work: (reply: (JSONObject) -> Unit) -> Unit) {
        val key = JSONObject.quote(id)
        val reply = { result: JSONObject ->
            webView.evaluateJavascript("(function(r){var R=window.__appmintReplies,f=R&&R[$key];if(f){delete R[$key];f(r);}})($result);", null)
        }
        bridge.scope.launch {
            try {
                val error = bridge.checkAvailability()
                if (error != null) reply(error) else work(reply)
            } catch (e: Exception) {
                reply(HealthUtils.errorJson("failed", e.toString()))
            }
        }
    }
}
