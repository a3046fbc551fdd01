package com.dorletec.template

import android.content.pm.PackageInfo
import android.net.Uri
import android.webkit.WebResourceRequest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * The device's WebView package, which Robolectric leaves unset and Capacitor checks for a minimum version; the device
 * has no Custom Tabs browser (Robolectric would bind the Browser plugin's service with no binder when the app resumes).
 */
object DeviceWebView {
    fun install() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview"; versionName = "140.0" })
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
    }

    /** The WebView's GET request for [url]'s page, as the WebView hands it to its client. */
    fun pageRequest(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
