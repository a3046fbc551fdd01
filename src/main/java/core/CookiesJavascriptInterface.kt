package core

import android.webkit.JavascriptInterface
import com.getcapacitor.plugin.CapacitorCookies

/** `CapacitorCookiesAndroidInterface` for the page, answered by the registered cookies plugin. */
class CookiesJavascriptInterface(
    private val cookies: CapacitorCookies,
    private val callbacks: BridgeCallbacks,
) {
    @JavascriptInterface
    fun isEnabled(): Boolean = cookies.isEnabled

    @JavascriptInterface
    fun setCookie(domain: String, action: String) = cookies.setCookie(domain, action)
}
