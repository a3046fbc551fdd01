/*
 * Holds the bridge's settings as mutable properties with defaults (localhost, https, logging on,
 * zoom off) and turns them into a CapConfig through Capacitor's CapConfig.Builder.
 * parsePluginsConfig turns a JSON object into the per-plugin map that pluginsConfiguration takes.
 */
package core

import android.content.Context
import com.getcapacitor.CapConfig
import org.json.JSONObject

/** Builds the bridge's [CapConfig] property by property. */
class BridgeConfig {
    class Builder {
        var hostname: String = "localhost"
        var androidScheme: String = "https"
        var webDebuggingEnabled: Boolean? = null
        var zoomableWebView: Boolean = false
        var loggingEnabled: Boolean = true
        var pluginsConfiguration: Map<String, JSONObject> = HashMap()
        var context: Context? = null
        var serverUrl: String? = null
        var allowNavigation: Array<String>? = null

        fun build(): CapConfig {
            val builder = CapConfig.Builder(context)
                .setHostname(hostname)
                .setAndroidScheme(androidScheme)
                .setServerUrl(serverUrl)
                .setAllowNavigation(allowNavigation)
                .setZoomableWebView(zoomableWebView)
                .setLoggingEnabled(loggingEnabled)
                .setPluginsConfiguration(JSONObject(pluginsConfiguration))
            // Set only when a value was given, so a null keeps CapConfig.Builder's own default.
            webDebuggingEnabled?.let { builder.setWebContentsDebuggingEnabled(it) }
            return builder.create()
        }
    }

    /**
     * getJSONObject throws JSONException when any key's value is not a JSON object.
     */
    companion object {
        /** Each key of [json] is a plugin id whose object is that plugin's configuration. */
        @JvmStatic
        fun parsePluginsConfig(json: JSONObject): Map<String, JSONObject> =
            json.keys().asSequence().associateWith { json.getJSONObject(it) }
    }
}
