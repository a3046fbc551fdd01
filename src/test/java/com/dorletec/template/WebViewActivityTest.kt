/*
 * Builds WebViewActivity through Robolectric, with DeviceWebView installed before each test. It
 * checks start-page and deep-link loading, the error layout and retry, tab taps and the back
 * chain. launch defaults to a plain MAIN intent, and loaded reads the last URL the shadow WebView
 * was told to load.
 */
package com.dorletec.template

import android.content.Intent
import android.webkit.WebResourceError
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.view.View
import android.widget.LinearLayout
import com.dorletec.template.plugins.AppMintAppPlugin
import com.dorletec.template.plugins.AppMintSharePlugin
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.getcapacitor.MessageHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Before
    fun device() = DeviceWebView.install()

    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)): WebViewActivity =
        Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

    private fun WebViewActivity.loaded() = shadowOf(webView).lastLoadedUrl

    @Test
    fun launchLoadsTheStartPageWithThePluginsRegistered() {
        val activity = launch()
        // A plain launch loads the asset host root, registers AppMintSharePlugin under the Share
        // name and builds two tabs.
        assertEquals("https://appassets.androidplatform.net/", activity.loaded())
        assertTrue(activity.capacitor.bridge!!.getPlugin("Share").instance is AppMintSharePlugin)
        assertEquals(2, activity.findViewById<LinearLayout>(R.id.tab_bar).childCount)
    }

    @Test
    fun aDeepLinkOpensItsUrl() {
        // The deep_link_url extra is loaded in place of the start page, fragment included.
        val activity = launch(Intent(Intent.ACTION_MAIN).putExtra("deep_link_url", "https://appassets.androidplatform.net/about.html#x"))
        assertEquals("https://appassets.androidplatform.net/about.html#x", activity.loaded())
    }

    @Test
    fun aFailedLoadShowsTheErrorPageAndRetryRecovers() {
        val activity = launch()
        // A host lookup failure is delivered straight to the installed WebViewClient for the start
        // page request.
        val request = DeviceWebView.pageRequest("https://appassets.androidplatform.net/")
        val error = object : WebResourceError() {
            override fun getErrorCode() = ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        }
        shadowOf(activity.webView).webViewClient.onReceivedError(activity.webView, request, error)
        assertEquals(View.VISIBLE, activity.errorLayout.visibility)
        // Retry hides the error layout and shows the WebView again.
        activity.findViewById<View>(R.id.retry_button).performClick()
        assertEquals(View.GONE, activity.errorLayout.visibility)
        assertEquals(View.VISIBLE, activity.webView.visibility)
    }

    @Test
    fun aTabTapLoadsItsPageAndASecondTapScrollsToTop() {
        val activity = launch()
        val bar = activity.findViewById<LinearLayout>(R.id.tab_bar)
        // Tapping the second tab selects index 1 and loads its page.
        bar.getChildAt(1).performClick()
        assertEquals(1, activity.selectedTab)
        assertEquals("https://appassets.androidplatform.net/about.html", activity.loaded())

        // Putting the tab's URL in history makes it the current page, so the repeated tap scrolls
        // smoothly to the top instead of loading again.
        shadowOf(activity.webView).pushEntryToHistory("https://appassets.androidplatform.net/about.html")
        bar.getChildAt(1).performClick()
        assertEquals("window.scrollTo({top:0,behavior:'smooth'})", shadowOf(activity.webView).lastEvaluatedJavascript)
    }

    @Test
    fun backGoesBackThenToThePageThenFinishes() {
        val activity = launch()
        shadowOf(activity.webView).setCanGoBack(true)
        // Back first goes back in WebView history while it can, without finishing the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        assertFalse(activity.isFinishing)

        shadowOf(activity.webView).setCanGoBack(false)
        val app = activity.capacitor.bridge!!.getPlugin("App")
        val handler = MessageHandler(activity.capacitor.bridge, activity.webView, null)
        // With a backButton listener registered on the App plugin, back is handed to the page and
        // the activity stays open.
        app.invoke("addListener", PluginCall(handler, "App", "1", "addListener", JSObject().put("eventName", "backButton")))
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)

        (app.instance as AppMintAppPlugin).removeAllListeners(PluginCall(handler, "App", "2", "removeAllListeners", JSObject()))
        // The main looper is idled after removing the listeners so any work they posted runs
        // before the last press, which then finishes the activity.
        ShadowLooper.idleMainLooper()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
