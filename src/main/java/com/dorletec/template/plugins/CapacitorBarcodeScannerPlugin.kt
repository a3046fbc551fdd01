package com.dorletec.template.plugins

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.dorletec.template.BarcodeScanner
import app.core.ScanOptions

@CapacitorPlugin(name = "CapacitorBarcodeScanner")
class CapacitorBarcodeScannerPlugin : Plugin() {

    // Scan events are not forwarded; only the final outcome is.
    private val scanner by lazy { BarcodeScanner(activity) { _, _ -> } }

    @PluginMethod
    fun scanBarcode(call: PluginCall) {
        // A missing hint means ALL.
        val hint = call.getInt("hint") ?: HINT_ALL

        // Any hint with no HINTS entry (7, 12, 13, 16 or out of range) is rejected before the
        // scanner starts. ALL passes 0 as formats.
        val mlkit = if (hint != HINT_ALL) {
            HINTS[hint]
                ?: return call.reject(
                    "This barcode type ($hint) cannot be scanned on Android here; use hint 17 (ALL) or a supported type.",
                    "OS-PLUG-BARC-0008",
                )
        } else 0

        // One scanner, created on the first scan, serves every later call, so activity is read
        // then rather than at construction.
        scanner.scan(
            ScanOptions(
                formats = mlkit,
                allowUnknownFormats = false,
                includeSvg = true,
            )
        ) { outcome ->
            val result = outcome.result
            when {
                result != null -> {
                    val barcode = result.barcode
                    // The raw value is used first, then the display value, then "". A format with
                    // no HINTS entry is reported as 17 (ALL).
                    call.resolve(
                        JSObject()
                            .put("ScanResult", barcode.rawValue ?: barcode.displayValue ?: "")
                            .put("format", HINTS.entries.firstOrNull { it.value == result.format() }?.key ?: HINT_ALL)
                    )
                }

                // Only the "cancelled" code maps to 0006. Every other failure is 0007 with the
                // scanner's own message.
                outcome.errorCode == "cancelled" -> {
                    call.reject(
                        "Couldn't scan because the process was cancelled.",
                        "OS-PLUG-BARC-0006",
                    )
                }

                else -> {
                    call.reject(
                        outcome.message,
                        "OS-PLUG-BARC-0007",
                    )
                }
            }
        }
    }

    companion object {
        // Capacitor hint -> scanner format flag.
        private val HINTS: Map<Int, Int> = mapOf(
            0 to 0x0100,
            1 to 0x1000,
            2 to 0x0008,
            3 to 0x0002,
            4 to 0x0004,
            5 to 0x0001,
            6 to 0x0010,
            8 to 0x0080,
            9 to 0x0020,
            10 to 0x0040,
            11 to 0x0800,
            14 to 0x0200,
            15 to 0x0400,
        )
        const val HINT_ALL = 17
    }

}
