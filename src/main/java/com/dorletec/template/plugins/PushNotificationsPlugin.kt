package com.dorletec.template.plugins

import android.Manifest
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.annotation.Permission
import com.google.firebase.FirebaseApp

/**
 * Extension of the stock Capacitor push plugin.
 *
 *  1. `handleOnDestroy` only clears the static bridge handle when it still
 *     belongs to this plugin's bridge, so a destroyed bridge can't null out
 *     the handle of a newer one.
 *
 *  2. It fails loudly when push isn't set up instead of hanging: when Firebase
 *     isn't configured, register/unregister are rejected with a clear message
 *     rather than never resolving.
 */
@CapacitorPlugin(
    name = "PushNotifications",
    permissions = [Permission(strings = [Manifest.permission.POST_NOTIFICATIONS], alias = "receive")]
)
class PushNotificationsPlugin : com.capacitorjs.plugins.pushnotifications.PushNotificationsPlugin() {

    private fun firebaseReady(): Boolean {
        // Any Throwable raised while checking counts as not configured, so register and unregister
        // reject instead of failing with an exception.
        return try {
            FirebaseApp.getApps(context).isNotEmpty()
        } catch (e: Throwable) {
            false
        }
    }

    private fun rejectNoFirebase(call: PluginCall) {
        val msg = "Push is not set up in this app: rebuild it with " +
            "Notifications → Beacon Push switched on and your Firebase project's google-services.json uploaded " +
            "(the token then comes from YOUR Firebase project)."
        // Surface it to both channels: the error event (for any listener/UI)
        // and a call.reject, so the awaiting Promise ends instead of hanging.
        sendError(msg)
        call.reject(msg, "PUSH_NOT_CONFIGURED")
    }

    override fun handleOnDestroy() {
        if (com.capacitorjs.plugins.pushnotifications.PushNotificationsPlugin.staticBridge == this.bridge) {
            com.capacitorjs.plugins.pushnotifications.PushNotificationsPlugin.staticBridge = null
        }
        // The parent's teardown runs whether or not the handle was cleared.
        super.handleOnDestroy()
    }

    @PluginMethod
    override fun register(call: PluginCall) {
        // Checked before super, so the stock registration never starts without Firebase.
        if (!firebaseReady()) {
            rejectNoFirebase(call)
            return
        }
        super.register(call)
    }

    @PluginMethod
    override fun unregister(call: PluginCall) {
        // Same guard as register: without Firebase the stock unregister is never reached.
        if (!firebaseReady()) {
            rejectNoFirebase(call)
            return
        }
        super.unregister(call)
    }
}
