/*
 * Connects the web layer to the home-screen card widget. set renders the call's data through
 * renderCardJson, then cancels the previous refresh schedule and, when widgets are placed, runs
 * the provider's onEnabled; clear empties images, card, schedule and fonts before redrawing every
 * widget. requestPin and placedCount only query AppWidgetManager or the provider and report a
 * value.
 */
package com.dorletec.template.plugins

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Build
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import app.core.CardSchema
import app.core.CardWidgetUpdater.renderCardJson
import app.core.FontLoader
import core.WidgetRefreshScheduler
import org.json.JSONObject

@CapacitorPlugin(name = "AppwrightWidget")
class AppwrightWidgetPlugin : Plugin() {

    @PluginMethod
    fun requestPin(call: PluginCall) {
        val ret = JSObject()
        var ok = false
        // Pinning needs API 26 and a launcher that supports it, otherwise value is false; true
        // means the request was made, not that a widget was placed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mgr = AppWidgetManager.getInstance(context)
            if (mgr.isRequestPinAppWidgetSupported) {
                val provider = ComponentName(context, AppwrightWidgetProvider::class.java)
                ok = mgr.requestPinAppWidget(provider, null, null)
            }
        }
        ret.put("value", ok)
        call.resolve(ret)
    }

    @PluginMethod
    fun placedCount(call: PluginCall) {
        val ret = JSObject()
        ret.put("value", AppwrightWidgetProvider.getWidgetIds(context).size)
        call.resolve(ret)
    }

    @PluginMethod
    fun set(call: PluginCall) {
        // The whole call payload is passed on as the card JSON string.
        val cardJson = call.data.toString()
        val result = renderCardJson(context, cardJson)
        if (result.optBoolean("ok")) {
            // The new card's refreshUrl and refreshMinutes replace the refresh the old card asked for.
            WidgetRefreshScheduler.cancelRefresh(context)
            // Called on a new provider instance, and only when the render result reports at least
            // one placed widget.
            if (result.optInt("placed") > 0) AppwrightWidgetProvider().onEnabled(context)
            call.resolve(JSObject.fromJSONObject(result))
        } else {
            // Rejects with the result's error text, or "invalid card" when it has none.
            call.reject(result.optString("error", "invalid card"))
        }
    }

    @PluginMethod
    fun clear(call: PluginCall) {
        // The cached images and the card are cleared before the refresh. The refresh comes last so widgets redraw
        // from the emptied state.
        CardSchema.syncImages(context, JSONObject())
        AppwrightWidgetProvider.saveCard(context, null)
        WidgetRefreshScheduler.cancelRefresh(context)
        FontLoader.removeStaleFonts(context)
        AppwrightWidgetProvider.updateAllWidgets(context)
        call.resolve()
    }
}
