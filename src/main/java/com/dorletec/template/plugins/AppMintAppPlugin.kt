package com.dorletec.template.plugins

import com.capacitorjs.plugins.app.AppPlugin
import com.getcapacitor.JSObject
import com.getcapacitor.annotation.CapacitorPlugin

/**
 * App plugin that can deliver the hardware Back button to JS together with whether the
 * WebView can go back.
 */
@CapacitorPlugin(name = "App")
public class AppMintAppPlugin : AppPlugin() {

    /**
     * Emits [EVENT_BACK_BUTTON] with `{ canGoBack }` to JS listeners; returns false when no
     * listener is registered.
     */
    fun deliverBack(canGoBack: Boolean): Boolean {
        // Emits only when JS listens, so false tells the caller that no JS code will see this Back
        // press.
        if (!hasListeners(EVENT_BACK_BUTTON)) return false
        notifyListeners(EVENT_BACK_BUTTON, JSObject().put("canGoBack", canGoBack), true)
        return true
    }

    companion object {
        const val EVENT_BACK_BUTTON = "backButton"
    }
}
