package com.dorletec.template

import android.content.pm.PackageInfo
import org.robolectric.shadows.ShadowWebView

/** The device's WebView package, which Robolectric leaves unset and Capacitor checks for a minimum version. */
object DeviceWebView {
    fun install() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview"; versionName = "140.0" })
    }
}
