package com.dorletec.template

import android.app.Activity
import app.core.ScanCallback
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import org.json.JSONObject

/** Play services' code scanner for the page (DispatchTask kind 1): one scan at a time, each answer to [resultCallback] with the page's call id. */
class CodeScannerBridge(@JvmField val activity: Activity, @JvmField val resultCallback: (String, JSONObject) -> Unit) {
    @JvmField
    var scanOpen = false

    fun launchScanner(scanner: GmsBarcodeScanner, callback: ScanCallback) {
        scanner.startScan().addOnCompleteListener(callback)
    }

    companion object {
        @JvmStatic
        fun errorResult(code: String, message: String): JSONObject = JSONObject().put("ok", false).put("code", code).put("message", message)

        /** formats: a mask of barcode formats; none or 0 accepts all. */
        @JvmStatic
        fun scanOptions(args: JSONObject): GmsBarcodeScannerOptions {
            val builder = GmsBarcodeScannerOptions.Builder()
            val formats = args.optInt("formats")
            if (formats != 0) builder.setBarcodeFormats(formats)
            return builder.build()
        }
    }
}
