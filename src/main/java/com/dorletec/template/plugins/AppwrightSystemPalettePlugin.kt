package com.dorletec.template.plugins

import android.content.res.Resources
import android.os.Build
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin

/**
 * Bridges the platform dynamic (Material You) palette to the web layer.
 *
 * Returns the `system_<role>_<tone>` colors verbatim as `#RRGGBB`; tones the
 * platform doesn't define are left out. Below API 31 it reports
 * `available: false` so the call resolves everywhere.
 */
@CapacitorPlugin(name = "AppwrightSystemPalette")
class AppwrightSystemPalettePlugin : Plugin() {

    private fun getTone(resources: Resources, role: String, tone: Int): String {
        val id = resources.getIdentifier("system_${role}_$tone", "color", "android")
        // A tone this device doesn't define yields an empty string, which get() skips.
        if (id == 0) return ""
        // The alpha byte is dropped, so 0xFF1A73E8 formats as "#1A73E8".
        val rgb = resources.getColor(id, null) and 0xFFFFFF
        return java.lang.String.format("#%06X", rgb)
    }

    @PluginMethod
    fun get(call: PluginCall) {
        // The system_* palette colors only exist from API 31 (S).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            call.resolve(JSObject().put("available", false))
            return
        }
        val res = context.resources
        val tones = listOf(0, 10, 50, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000)
        // The result looks like { available: true, accent1: { "0": "#RRGGBB", … }, … }. A role
        // with no tones is an empty object.
        val ret = JSObject().put("available", true)
        for (role in listOf("accent1", "accent2", "accent3", "neutral1", "neutral2")) {
            val palette = JSObject()
            for (t in tones) {
                val hex = getTone(res, role, t)
                if (hex.isNotEmpty()) palette.put(t.toString(), hex)
            }
            ret.put(role, palette)
        }
        call.resolve(ret)
    }
}
