package com.dorletec.template

import android.content.Context

/** The page's geofences; the result of adding one goes out through DispatchingCallback kind 0. */
class GeofenceBridge(private val context: Context) {
    fun appContext(): Context = context.applicationContext
}
