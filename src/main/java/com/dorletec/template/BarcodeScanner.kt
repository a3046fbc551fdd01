package com.dorletec.template

import android.app.Activity
import app.core.ScanOptions
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning

/** One Play services code scan at a time; its outcome goes to the waiting callback. */
class BarcodeScanner(private val activity: Activity, private val onEvent: (String, Any?) -> Unit) {
    @JvmField
    var busy = false

    class Result(@JvmField val barcode: Barcode) {
        fun format(): Int = barcode.format
    }

    class Outcome(@JvmField val result: Result?, @JvmField val errorCode: String?, @JvmField val message: String)

    fun scan(options: ScanOptions, callback: (Outcome) -> Unit) {
        if (busy) return callback(Outcome(null, "busy", "A scan is already open."))
        busy = true
        val done = { outcome: Outcome -> busy = false; callback(outcome) }
        val builder = GmsBarcodeScannerOptions.Builder()
        if (options.formats != 0) builder.setBarcodeFormats(options.formats)
        GmsBarcodeScanning.getClient(activity, builder.build()).startScan()
            .addOnSuccessListener { done(Outcome(Result(it), null, "")) }
            .addOnCanceledListener { done(Outcome(null, "cancelled", "The scan was cancelled.")) }
            .addOnFailureListener { done(Outcome(null, "failed", it.message ?: "The scanner is unavailable.")) }
    }
}
