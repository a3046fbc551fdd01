package com.dorletec.template

import android.app.Activity
import app.core.DispatchingCallback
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
        // DispatchingCallback kind 2 clears busy and hands the outcome on, also when the scanner cannot start.
        @Suppress("UNCHECKED_CAST")
        val done = DispatchingCallback(2, this, callback) as (Outcome) -> Unit
        val builder = GmsBarcodeScannerOptions.Builder()
        if (options.formats != 0) builder.setBarcodeFormats(options.formats)
        val scan = try {
            GmsBarcodeScanning.getClient(activity, builder.build()).startScan()
        } catch (t: Throwable) {
            return done(Outcome(null, "unavailable", t.message ?: "The scanner is unavailable."))
        }
        scan.addOnSuccessListener { done(Outcome(Result(it), null, "")) }
            .addOnCanceledListener { done(Outcome(null, "cancelled", "The scan was cancelled.")) }
            .addOnFailureListener { done(Outcome(null, "failed", it.message ?: "The scanner is unavailable.")) }
    }
}
