package com.dorletec.template.plugins

import android.graphics.Color
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.dorletec.template.WebViewActivity
import app.core.SplashAutoHide

/**
 * Lets the web layer control the splash of the app shell: hide() drops the
 * hold on the system splash, show() brings the splash overlay back, hiding it
 * again after `showDuration` unless `autoHide` is false.
 */
@CapacitorPlugin(name = "SplashScreen")
class SplashScreenPlugin : Plugin() {

    private val shell: WebViewActivity? get() = activity as? WebViewActivity

    @PluginMethod
    fun hide(call: PluginCall) {
        val shell = shell ?: return call.reject("The app shell is not running.", "UNAVAILABLE")
        // The shell's splash state and views are touched only on the UI thread, and the call
        // resolves after the hide has run.
        activity.runOnUiThread {
            // Drop the keep-on-screen hold on the system splash.
            shell.keepSplash = false
            shell.onSplashHidden()
            call.resolve()
        }
    }

    @PluginMethod
    fun show(call: PluginCall) {
        val shell = shell ?: return call.reject("The app shell is not running.", "UNAVAILABLE")
        // Defaults to 3000 ms. A negative duration is clamped to 0, so the hide runs as soon as
        // the posted callback does.
        val showDuration = call.getInt("showDuration")?.toLong() ?: 3000L
        val durationNow = if (showDuration < 0L) 0L else showDuration
        // getBoolean can still return null, so true is restored.
        val autoHide = call.getBoolean("autoHide", true) ?: true
        activity.runOnUiThread {
            // −1 means the caller wants to hide imperatively (autoHide false)
            val hideAfter = if (autoHide) durationNow else -1L
            // reuse the splash overlay if it's still attached, or rebuild it
            var splash = shell.splashView
            if (splash == null) {
                val root = shell.webView.parent as? ViewGroup
                // Without a parent to attach to, the call resolves with nothing shown.
                if (root == null) {
                    call.resolve()
                    return@runOnUiThread
                }
                // An unparsable splash color falls back to black.
                val bgColor = try {
                    Color.parseColor(shell.config.splashColor(shell))
                } catch (e: Exception) {
                    Color.BLACK
                }
                splash = shell.createSplashView(bgColor).also {
                    root.addView(it)
                    shell.splashView = it
                }
            }
            // make the overlay fully visible again and restart its timer
            splash.alpha = 1f
            splash.visibility = View.VISIBLE
            splash.bringToFront()
            shell.splashShownAt = SystemClock.elapsedRealtime()
            // With autoHide false nothing is scheduled, and the overlay stays up until it is
            // hidden some other way.
            if (hideAfter >= 0) splash.postDelayed(SplashAutoHide(shell, splash, 1), hideAfter)
            call.resolve()
        }
    }
}
