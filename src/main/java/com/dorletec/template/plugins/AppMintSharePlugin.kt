package com.dorletec.template.plugins

import com.capacitorjs.plugins.share.SharePlugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin

/**
 * Share plugin that rejects any entry of `files` that is not a `file:` URL, then delegates to
 * [SharePlugin].
 */
@CapacitorPlugin(name = "Share")
public class AppMintSharePlugin : SharePlugin() {

    @PluginMethod
    override fun share(call: PluginCall) {
        val files = call.data.optJSONArray("files")
        // A missing or non-array files skips the check, and the call goes straight to SharePlugin.
        if (files != null) {
            for (i in 0 until files.length()) {
                val url = files.opt(i) as? String
                // One bad entry rejects the whole call, e.g. a non-string, a content: URI or an
                // https: URL.
                if (url == null || !url.startsWith("file:")) {
                    call.reject("only file urls are supported")
                    return
                }
            }
        }
        super.share(call)
    }
}
