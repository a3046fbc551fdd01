/*
 * Runs Google ML Kit's document scanner for a JS call and answers it with the scanned pages and,
 * optionally, a PDF. load registers an activity-result launcher whose callback is onScanResult.
 * scan stores its call in pending, sets quality and starts the scanner's intent through that
 * launcher. onScanResult takes the call out of pending, re-encodes each page image as a JPEG data
 * URL at that quality and adds the PDF when one came back. Failures resolve with ok false plus an
 * error or cancelled flag instead of rejecting, so JS must check ok.
 */
package com.dorletec.template.plugins

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions.RESULT_FORMAT_JPEG
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions.RESULT_FORMAT_PDF
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions.SCANNER_MODE_FULL
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import org.json.JSONArray
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * Document scanning through Google ML Kit's document scanner: resolves the scanned pages as JPEG
 * data URLs and, when the scanner returns one, the composed PDF.
 */
@CapacitorPlugin(name = "AppwrightDocScanner")
internal class AppwrightDocScannerPlugin : Plugin() {

    /**
     * Call awaiting the scanner's result; set by scan and cleared by onScanResult or by a failed
     * start, so at most one call is waiting.
     */
    private var pending: PluginCall? = null
    /**
     * JPEG quality from 10 to 100 for re-encoding pages; written by scan and read later in
     * onScanResult.
     */
    private var quality: Int = 85
    private var launcher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * Registering here ties the launcher to the activity when the plugin loads; until then scan
     * resolves "scanner not initialised".
     */
    override fun load() {
        launcher = bridge.activity.registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
        ) { onScanResult(it.resultCode, it.data) }
    }

    @PluginMethod
    fun isSupported(call: PluginCall) {
        // Supported only when Google Play services are available.
        val ok = try {
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        } catch (_: Throwable) {
            // Any throwable from the availability check counts as unsupported.
            false
        }
        call.resolve(JSObject().put("value", ok))
    }

    @PluginMethod
    fun scan(call: PluginCall) {
        val wantPdf = call.getBoolean("pdf") ?: false
        val pageLimit = call.getInt("pageLimit") ?: 0
        // Converts 0..1 to a percent, truncated then clamped: 0.85 gives 85, 0.05 gives 5 then 10,
        // 1.5 gives 150 then 100; a missing value gives 85.
        quality = ((call.getDouble("quality") ?: 0.85) * 100).toInt().coerceIn(10, 100)

        val options = GmsDocumentScannerOptions.Builder().apply {
            setGalleryImportAllowed(true)
            // A pageLimit of zero or less, including a missing one, leaves the scanner's own
            // limit.
            if (pageLimit > 0) setPageLimit(pageLimit)
            if (wantPdf) {
                // JPEG is requested in both branches because the pages array is always built from
                // page images.
                setResultFormats(RESULT_FORMAT_PDF, RESULT_FORMAT_JPEG)
            } else {
                setResultFormats(RESULT_FORMAT_JPEG)
            }
            setScannerMode(SCANNER_MODE_FULL)
        }

        val act = activity
        if (act == null) {
            call.resolve(JSObject().put("ok", false).put("error", "no activity"))
            return
        }
        val scanLauncher = launcher
        if (scanLauncher == null) {
            call.resolve(JSObject().put("ok", false).put("error", "scanner not initialised"))
            return
        }
        // Only one scan at a time.
        pending?.resolve(JSObject().put("ok", false).put("cancelled", true))
        // A call that was still pending has just been resolved as cancelled, so replacing it
        // leaves no call unanswered.
        pending = call
        GmsDocumentScanning.getClient(options.build())
            .getStartScanIntent(act)
            .addOnSuccessListener { sender ->
                try {
                    scanLauncher.launch(IntentSenderRequest.Builder(sender).build())
                } catch (e: Exception) {
                    // Clearing pending keeps a later scanner result from reaching this already
                    // answered call.
                    pending = null
                    call.resolve(JSObject().put("ok", false).put("error", e.message ?: "launch failed"))
                }
            }
            .addOnFailureListener { e ->
                pending = null
                call.resolve(JSObject().put("ok", false).put("error", e.message ?: "scanner unavailable"))
            }
    }

    private fun onScanResult(resultCode: Int, data: Intent?) {
        // A result with no pending call is ignored; pending is cleared before resolving so each
        // call is answered once.
        val call = pending ?: return
        pending = null
        if (resultCode != Activity.RESULT_OK) {
            call.resolve(JSObject().put("ok", false).put("cancelled", true))
            return
        }
        // A missing extra or page list leaves the pages array empty.
        val result = data?.getParcelableExtra<GmsDocumentScanningResult>("extra_scanning_result")
        val out = JSONArray()
        val resolver = context.contentResolver
        for (page in result?.pages.orEmpty()) {
            try {
                // A page whose stream or bitmap is null is skipped silently, the same as one that
                // throws.
                resolver.openInputStream(page.imageUri)?.use { input ->
                    val bitmap = BitmapFactory.decodeStream(input) ?: return@use
                    val buffer = ByteArrayOutputStream()
                    // Pages are recompressed rather than copied, so the quality from scan sets
                    // their size.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, buffer)
                    val b64 = Base64.encodeToString(buffer.toByteArray(), Base64.NO_WRAP)
                    out.put("data:image/jpeg;base64,$b64")
                }
            } catch (_: Exception) {
                // skip an unreadable page rather than failing the whole scan
            }
        }
        // ok is true even when every page was skipped.
        val resolved = JSObject().put("ok", true).put("pages", out)
        // The composed PDF is returned inline as a base64 data URL and also written to a cache
        // file whose path is returned as pdfPath.
        val pdfUri = result?.pdf?.uri
        if (pdfUri != null) {
            try {
                val input = resolver.openInputStream(pdfUri)
                    ?: throw IOException("the scanner's PDF could not be opened")
                val bytes = input.use { it.readBytes() }
                val b64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
                resolved.put("pdfDataUrl", "data:application/pdf;base64,$b64")

                val target = File(
                    context.cacheDir,
                    "appwright-scan-${System.currentTimeMillis()}.pdf",
                )
                // The millisecond timestamp in the name gives successive scans distinct cache
                // files.
                target.writeBytes(bytes)
                resolved.put("pdfPath", target.absolutePath)
            } catch (e: Exception) {
                // A PDF failure only adds pdfError; the call still resolves with ok true, and
                // pdfDataUrl is already set if only the file write failed.
                resolved.put("pdfError", e.message ?: "the PDF could not be read")
            }
        }
        call.resolve(resolved)
    }
}
