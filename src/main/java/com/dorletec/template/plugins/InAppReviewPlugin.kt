/*
 * Asks for an in-app review through one ReviewLauncher kept across calls and resolves with the
 * outcome's JSON.
 */
package com.dorletec.template.plugins

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.dorletec.template.ReviewLauncher

@CapacitorPlugin(name = "InAppReview")
class InAppReviewPlugin : Plugin() {

    /**
     * Created on the first call with that moment's activity and reused afterwards.
     */
    private var prompt: ReviewLauncher? = null

    @PluginMethod
    fun requestReview(call: PluginCall) {
        val act = activity ?: return call.reject("no activity")
        val launcher = prompt ?: ReviewLauncher(act).also { prompt = it }
        // openStore defaults to false.
        val fallback = call.getBoolean("openStore", false) == true
        launcher.requestReview(fallback) { outcome ->
            call.resolve(JSObject.fromJSONObject(outcome.toJson()))
        }
    }
}
