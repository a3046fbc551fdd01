package com.dorletec.template.plugins

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.capacitorjs.plugins.keyboard.KeyboardPlugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin

/**
 * Keyboard plugin whose `show` opens the soft input for the focused view on the main thread and
 * rejects with `NO_FOCUS` when no view has focus.
 */
@CapacitorPlugin(name = "Keyboard")
class AppMintKeyboardPlugin : KeyboardPlugin() {

    @PluginMethod
    override fun show(call: PluginCall) {
        // Runs on the main thread after a short delay.
        Handler(Looper.getMainLooper()).postDelayed({
            // Activity and focus are read only after the 350 ms delay, so a field focused just
            // before the call is still found.
            val act = activity
            val focus: View? = act?.currentFocus
            // A finishing activity is treated like missing focus and rejected with NO_FOCUS.
            if (act == null || act.isFinishing || focus == null) {
                call.reject("No input has focus: focus a field before Keyboard.show()", "NO_FOCUS")
                return@postDelayed
            }
            val imm =
                act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(focus, 0)
            call.resolve()
        }, 350)
    }
}
