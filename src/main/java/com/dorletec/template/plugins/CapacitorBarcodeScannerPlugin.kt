/*
 * Runs one barcode scan per call and maps between Capacitor's numeric hints and the scanner's
 * format flags in both directions. scanBarcode turns the hint into a format, passing 0 for ALL,
 * starts the scanner, and the callback either resolves with the scanned text and hint or rejects
 * with a cancellation or general error code. The scanner is built on first use from the activity
 * at that time and then kept.
 */
package com.dorletec.template.plugins

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.dorletec.template.BarcodeScanner
import app.core.ScanOptions
import com.google.mlkit.vision.barcode.common.Barcode

@CapacitorPlugin(name = "CapacitorBarcodeScanner")
class CapacitorBarcodeScannerPlugin : Plugin() {

    // Scan events are not forwarded; only the final outcome is.
    private val scanner by lazy { BarcodeScanner(activity) { _, _ -> } }

    @PluginMethod
    fun scanBarcode(call: PluginCall) {
        // A missing hint means all formats.
        val hint = call.getInt("hint") ?: HINT_ALL

        val mlkit = if (hint != HINT_ALL) {
            // Hints without an entry, such as 7, 12, 13 or 16, reject at once and no scan starts.
            HINTS[hint]
                ?: return call.reject(
                    "This barcode type ($hint) cannot be scanned on Android here; use hint 17 (ALL) or a supported type.",
                    "OS-PLUG-BARC-0008",
                )
        } else 0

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
                    // Text falls back from rawValue to displayValue to an empty string; format is
                    // a reverse lookup in HINTS, and a format with no entry reports 17.
                    call.resolve(
                        JSObject()
                            .put("ScanResult", barcode.rawValue ?: barcode.displayValue ?: "")
                            .put("format", HINTS.entries.firstOrNull { it.value == result.format() }?.key ?: HINT_ALL)
                    )
                }

                // Only the cancelled code gets its own rejection; every other failure uses the
                // outcome's message.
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
            0 to Barcode.FORMAT_QR_CODE,
            1 to Barcode.FORMAT_AZTEC,
            2 to Barcode.FORMAT_CODABAR,
            3 to Barcode.FORMAT_CODE_39,
            4 to Barcode.FORMAT_CODE_93,
            5 to Barcode.FORMAT_CODE_128,
            6 to Barcode.FORMAT_DATA_MATRIX,
            8 to Barcode.FORMAT_ITF,
            9 to Barcode.FORMAT_EAN_13,
            10 to Barcode.FORMAT_EAN_8,
            11 to Barcode.FORMAT_PDF417,
            14 to Barcode.FORMAT_UPC_A,
            15 to Barcode.FORMAT_UPC_E,
        )
        const val HINT_ALL = 17
    }

}
