package core

import android.webkit.JavascriptInterface
import app.core.AppUtils
import com.getcapacitor.MessageHandler

/** `androidBridge` as a JavaScript interface, where the WebView has no web message listeners. */
class BridgeJavascriptInterface(
    private val bridge: HostBridge,
    private val messageHandler: MessageHandler,
    private val callbacks: BridgeCallbacks,
) {
    @JavascriptInterface
    fun postMessage(message: String) = AppUtils.handleBridgeMessage(bridge, messageHandler, message)
}
