package com.dorletec.template.tracking

import android.os.Handler
import android.os.Looper
import app.core.DispatchTask2

/** Holds a key for a while; DispatchTask2 kind 15 clears it when the time is up unless a newer key took its place. */
class KeyTracker(private val onCleared: () -> Unit) {
    @JvmField var currentKey: String? = null

    fun hold(key: String, millis: Long) {
        currentKey = key
        Handler(Looper.getMainLooper()).postDelayed(DispatchTask2(15, this, key), millis)
    }

    fun onKeyCleared() = onCleared()
}
