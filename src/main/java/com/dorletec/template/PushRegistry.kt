package com.dorletec.template

import android.content.Context
import app.core.RunnableDispatcher

/** Keeps the messaging token and has the push profile synced for it. */
object PushRegistry {
    /** Guards the "amp_push_reg" preferences. */
    @JvmField
    val lock = Any()

    @JvmStatic
    fun register(context: Context, token: String, syncProfile: Boolean) {
        synchronized(lock) {
            context.getSharedPreferences("amp_push_reg", Context.MODE_PRIVATE).edit().putString("token", token).commit()
        }
        if (syncProfile) synchronized(PushProfileSync.LOCK) {
            PushProfileSync.pending = true
            // One job at a time (RunnableDispatcher case 8); a running one makes another pass.
            if (PushProfileSync.syncJob == null) PushProfileSync.syncJob = Thread(RunnableDispatcher(context.applicationContext, 8)).apply { start() }
        }
    }
}
