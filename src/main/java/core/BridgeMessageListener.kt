/*
 * For each main-frame message, the reply proxy is stored into the handler through the reflected
 * field, and then the text goes to AppUtils.handleBridgeMessage.
 */
package core

import android.net.Uri
import android.webkit.WebView
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import app.core.AppUtils
import com.getcapacitor.MessageHandler
import java.lang.reflect.Field

/** The page's `androidBridge` messages from the main frame, handed to Capacitor's message handler. */
class BridgeMessageListener(
    private val jsReplyProxyField: Field,
    private val messageHandler: MessageHandler,
    private val bridge: HostBridge,
) : WebViewCompat.WebMessageListener {
    override fun onPostMessage(
        view: WebView, message: WebMessageCompat, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: JavaScriptReplyProxy,
    ) {
        if (!isMainFrame) return
        // Written before handling, so the handler holds this message's proxy while it handles the
        // message.
        jsReplyProxyField[messageHandler] = replyProxy
        // Null data returns after the proxy was already stored.
        AppUtils.handleBridgeMessage(bridge, messageHandler, message.data ?: return)
    }
}
