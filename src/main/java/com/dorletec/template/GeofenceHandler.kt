package com.dorletec.template

import android.content.Context
import android.content.Intent
import android.util.Log
import app.core.EventQueueHelper
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import org.json.JSONObject

/** Play services' geofence transitions go to the page as appmint:geofence, queued while no page listens. */
object GeofenceHandler {
    @JvmStatic
    fun handleTransition(context: Context, intent: Intent) {
        val event = GeofencingEvent.fromIntent(intent) ?: return
        if (event.hasError()) {
            Log.w("AppMintGeofenceReceiver", "geofence error ${event.errorCode}")
            return
        }
        val transition = when (event.geofenceTransition) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> "enter"
            Geofence.GEOFENCE_TRANSITION_EXIT -> "exit"
            else -> "dwell"
        }
        for (fence in event.triggeringGeofences.orEmpty()) {
            EventQueueHelper.dispatchEvent(context, "appmint:geofence", "onAppMintGeofence", JSONObject().put("id", fence.requestId).put("transition", transition))
        }
    }
}
