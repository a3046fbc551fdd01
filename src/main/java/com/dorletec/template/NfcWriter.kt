package com.dorletec.template

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.webkit.JavascriptInterface
import app.core.ActivityTask
import app.core.TaskRunnable
import app.core.WebViewAction
import app.core.WebViewTask

/**
 * The page's NFC tag writes, window.AppMintNfc.write(id, text): a text record goes to the next tag held
 * near the device. A locked tag, a write and a failed write answer the page's request [id] through
 * WebViewTask and TaskRunnable mode 2.
 */
class NfcWriter(private val activity: WebViewActivity) {
    @JavascriptInterface
    fun write(id: String, text: String) = activity.runOnUiThread {
        val adapter = NfcAdapter.getDefaultAdapter(activity)
        if (adapter == null || !adapter.isEnabled) {
            // NFC that is only off: the user is asked to turn it on.
            if (adapter != null) ActivityTask(activity, 9).run()
            return@runOnUiThread activity.rejectCallback(id, "unavailable", "NFC is off or missing")
        }
        WebViewAction(activity, 1).run()
        adapter.enableReaderMode(activity, { tag -> onTag(adapter, tag, id, text) },
            NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_NFC_F or NfcAdapter.FLAG_READER_NFC_V, null)
    }

    private fun onTag(adapter: NfcAdapter, tag: Tag, id: String, text: String) {
        activity.runOnUiThread { adapter.disableReaderMode(activity) }
        val ndef = Ndef.get(tag)
        try {
            if (ndef == null) throw java.io.IOException("not an NDEF tag")
            if (!ndef.isWritable) return activity.runOnUiThread(WebViewTask(activity, id, 0))
            ndef.connect()
            ndef.use { it.writeNdefMessage(NdefMessage(NdefRecord.createTextRecord(null, text))) }
            activity.runOnUiThread(WebViewTask(activity, id, 1))
        } catch (e: Exception) {
            activity.runOnUiThread(TaskRunnable(activity, e.message ?: e.javaClass.simpleName, id, "write-failed", 2))
        }
    }
}
