package com.dorletec.template

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.core.DispatchingCallback
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import org.json.JSONObject

/** The page's geofences; the result of adding one goes out through DispatchingCallback kind 0. */
class GeofenceBridge(private val context: Context) {
    fun appContext(): Context = context.applicationContext

    /**
     * Adds the geofence [id] with Play services, json {latitude, longitude, radius (metres)}; its entries and exits
     * reach AppMintGeofenceReceiver. The add's result, or its reason, goes to the page as appmint:geofence-added.
     */
    fun add(id: String, json: String) {
        val done = DispatchingCallback(0, GeofenceRegistry.Entry(id), this)
        try {
            val args = JSONObject(json)
            val fence = Geofence.Builder().setRequestId(id)
                .setCircularRegion(args.getDouble("latitude"), args.getDouble("longitude"), args.getDouble("radius").toFloat())
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT).build()
            val request = GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER).addGeofence(fence).build()
            // Mutable: Play services adds the transition to the intent.
            val receiver = PendingIntent.getBroadcast(appContext(), 0, Intent(appContext(), AppMintGeofenceReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            LocationServices.getGeofencingClient(appContext()).addGeofences(request, receiver)
                .addOnSuccessListener { done.invoke(null) }
                .addOnFailureListener { done.invoke(it.message ?: it.javaClass.simpleName) }
        } catch (e: Exception) {
            done.invoke(e.message ?: e.javaClass.simpleName)
        }
    }
}
