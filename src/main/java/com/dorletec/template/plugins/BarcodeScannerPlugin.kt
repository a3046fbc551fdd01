package com.dorletec.template.plugins

import com.dorletec.template.BarcodeScanner
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.annotation.CapacitorPlugin

/** Registered by CapacitorHost; a scan's outcome settles the waiting call. */
@CapacitorPlugin
class BarcodeScannerPlugin : Plugin() {
    companion object {
        @JvmStatic
        fun handleScanOutcome(plugin: BarcodeScannerPlugin, call: PluginCall, outcome: BarcodeScanner.Outcome): Any {
            val result = outcome.result
            if (result == null) {
                call.reject(outcome.message, outcome.errorCode)
            } else {
                call.resolve(JSObject().put("value", result.barcode.rawValue).put("format", result.format()))
            }
            return Unit
        }
    }
}
