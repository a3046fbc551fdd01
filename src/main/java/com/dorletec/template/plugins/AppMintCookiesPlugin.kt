package com.dorletec.template.plugins

import android.net.Uri
import android.webkit.CookieManager
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.plugin.CapacitorCookies
import java.net.URLDecoder

/**
 * [CapacitorCookies] with explicit rejects for missing arguments.
 *
 * - [deleteCookie] with no String `key` → `Must provide key`.
 * - [setCookie] with no String `key` → `Must provide key`.
 * - [setCookie] with `key` but no String `value` → `Must provide value`.
 * - [getCookies] without `url` → delegated to [CapacitorCookies].
 * - [getCookies] with an http(s) `url` → resolved from [CookieManager.getCookie] for that URL;
 *   any other `url` is rejected with `Invalid URL:`.
 */
@CapacitorPlugin(name = "CapacitorCookies")
public class AppMintCookiesPlugin : CapacitorCookies() {

    private fun hasString(call: PluginCall, key: String, message: String): Boolean {
        // opt returns the raw JSON value, so a number, boolean or null under key counts as
        // missing.
        if (call.data.opt(key) is String) return true
        call.reject(message)
        return false
    }

    @PluginMethod
    override fun getCookies(call: PluginCall) {
        val url = call.getString("url")
        // An empty url is treated like no url and uses the base lookup.
        if (url.isNullOrEmpty()) {
            super.getCookies(call)
            return
        }
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        if ((scheme != "http" && scheme != "https") || uri.host.isNullOrEmpty()) {
            call.reject("Invalid URL: $url")
            return
        }
        // A failed read rejects the call instead of letting the exception escape the plugin
        // method.
        val raw = try {
            CookieManager.getInstance().getCookie(url)
        } catch (e: Exception) {
            call.reject("Cookies could not be read: ${e.message}")
            return
        }
        val out = JSObject()
        // A null result from getCookie yields an empty object. Example: "a=1; b=x%20y" gives {a:
        // "1", b: "x y"}.
        for (pair in (raw ?: "").split(';', limit = Int.MAX_VALUE)) {
            val p = pair.trim()
            if (p.isEmpty()) continue
            // Limit 2 keeps later "=" in the value: "t=a=b" gives t = "a=b"; a bare "flag" gets an
            // empty value.
            val parts = p.split("=", limit = 2)
            val name = parts[0].trim().urlDecodeLenient()
            if (name.isEmpty()) continue
            val value = parts.getOrElse(1) { "" }.trim().urlDecodeLenient()
            // A repeated name keeps its last value.
            out.put(name, value)
        }
        call.resolve(out)
    }

    @PluginMethod
    override fun setCookie(call: PluginCall) {
        if (!hasString(call, "key", "Must provide key")) return
        if (!hasString(call, "value", "Must provide value")) return
        super.setCookie(call)
    }

    @PluginMethod
    override fun deleteCookie(call: PluginCall) {
        if (!hasString(call, "key", "Must provide key")) return
        super.deleteCookie(call)
    }

    companion object {
        /** URL-decodes the string, keeping it unchanged when it is not valid percent-encoding. */
        private fun String.urlDecodeLenient(): String {
            return try {
                // Besides %XX escapes, URLDecoder also turns "+" into a space.
                URLDecoder.decode(this, Charsets.UTF_8.name())
            } catch (_: IllegalArgumentException) {
                this
            }
        }
    }
}
