package com.dorletec.template.plugins

import com.capacitorjs.plugins.actionsheet.ActionSheetPlugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin

/**
 * Action sheet plugin that shows a sheet on the UI thread and rejects a call while another
 * sheet is still open.
 */
@CapacitorPlugin(name = "ActionSheet")
internal class AppMintActionSheetPlugin : ActionSheetPlugin() {

    @PluginMethod
    override fun showActions(call: PluginCall) {
        // Checked before posting to the UI thread, so a call made with no activity is rejected
        // rather than left unanswered.
        val act = activity
        if (act == null) {
            call.reject("App is not ready")
            return
        }
        act.runOnUiThread {
            val fragmentManager = act.supportFragmentManager
            try {
                // Settle pending fragment transactions so an open sheet is found by its tag.
                fragmentManager.executePendingTransactions()

                // A sheet already registered under TAG makes this call fail with BUSY instead of
                // showing a second sheet.
                if (fragmentManager.findFragmentByTag(TAG) != null) {
                    call.reject("An action sheet is already open", "BUSY")
                    return@runOnUiThread
                }

                showOnMain(call)

                // Commits the new sheet now, so a call arriving right after it finds the sheet by
                // TAG and gets BUSY.
                fragmentManager.executePendingTransactions()
            } catch (e: IllegalStateException) {
                call.reject("The action sheet cannot be shown right now: ${e.message}", "UNAVAILABLE")
            }
        }
    }

    private fun showOnMain(call: PluginCall) {
        super.showActions(call)
    }

    companion object {
        /** Fragment tag of an open action sheet. */
        const val TAG = "capacitorModalsActionSheet"
    }
}
