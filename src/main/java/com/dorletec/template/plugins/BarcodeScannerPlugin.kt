package com.dorletec.template.plugins

import app.core.DispatchingCallback
import app.core.ScanOptions
import com.dorletec.template.BarcodeScanner
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin

/** Registered by CapacitorHost; a scan's outcome settles the waiting call. */
@CapacitorPlugin
class BarcodeScannerPlugin : Plugin() {
    private val scanner by lazy { BarcodeScanner(activity) { _, _ -> } }

    /** scan({formats}): one code, formats a mask of barcode formats (none for all); the outcome settles the call. */
    @PluginMethod
    fun scan(call: PluginCall) {
        @Suppress("UNCHECKED_CAST")
        scanner.scan(ScanOptions(call.getInt("formats") ?: 0, false, false), DispatchingCallback(1, this, call) as (BarcodeScanner.Outcome) -> Unit)
    }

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
