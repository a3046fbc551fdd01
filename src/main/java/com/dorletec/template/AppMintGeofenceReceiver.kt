package com.dorletec.template

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.DispatchTask

/** Play services' geofence broadcast: handled off the main thread, the broadcast held until it is done. */
class AppMintGeofenceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Thread(DispatchTask(context, intent, goAsync(), 0), "geofence").start()
    }
}
