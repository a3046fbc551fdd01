/*
 * Drives WebViewActivity's download and image handling the way the WebView would. A download start
 * makes the activity evaluate a naming script, and the test answers that script's callback with
 * the JSON a page would give. Prompts are read from the latest AlertDialog and clicked through a
 * helper that then idles the main looper so posted handlers run. Image tests serve bytes from a
 * local HttpServer kept in server, which stop shuts down after each test. Images load off the main
 * thread, so viewImage polls until its loading dialog closes.
 */
package com.dorletec.template

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.core.CallbackRunnable
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class PageBridgeTest {
    /**
     * Set only by serve; it stays null in tests that start no server, and stop then does nothing.
     */
    private var server: HttpServer? = null

    @After
    fun stop() = server?.stop(0) ?: Unit

    private fun launch(): WebViewActivity {
        // Called before buildActivity, as every test here does, so it is in place when setup takes
        // the activity through create, start and resume.
        DeviceWebView.install()
        return Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
    }

    /** A WebView download, answered by the page's name for it (JSON, as evaluateJavascript gives it). */
    private fun WebViewActivity.download(url: String, mime: String, pageName: String) {
        // A null content disposition and a length of 0 leave the file name to the page's answer,
        // or to the URL when the page gives none.
        shadowOf(webView).downloadListener.onDownloadStart(url, "", null, mime, 0)
        // The activity must ask the page for a name first: the callback taken next belongs to
        // whatever script ran last, so this assert guards it.
        assertEquals(WebViewActivity.DOWNLOAD_NAME_SCRIPT, shadowOf(webView).lastEvaluatedJavascript)
        // pageName is raw evaluateJavascript output, so a string arrives quoted, as
        // "\"report.pdf\"", and no name arrives as the text null.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(pageName)
    }

    private fun WebViewActivity.downloads() = shadowOf(getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

    private fun prompt() = ShadowAlertDialog.getLatestAlertDialog()

    /** A prompt button; the dialog hands the click on through the main looper. */
    private fun click(button: Int) {
        prompt().getButton(button).performClick()
        // Without idling, the listener the dialog posts would not have run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPdfDownloadPromptsUnderThePagesNameAndDownloads() {
        val activity = launch()
        // The page's quoted name is unwrapped to report.pdf, both for the prompt message and for
        // the request title.
        activity.download("https://files.test/get?id=7", "application/pdf", "\"report.pdf\"")
        assertEquals("report.pdf", shadowOf(prompt()).message)
        // The negative button downloads; the positive one opens the viewer, as viewImage uses it.
        click(DialogInterface.BUTTON_NEGATIVE)
        val request = shadowOf(activity.downloads().getRequest(0))
        assertEquals("report.pdf", request.title)
        assertEquals("https://files.test/get?id=7", request.uri.toString())
    }

    @Test
    fun aDownloadWithNoFileNameGoesStraightToDownloadsUnderTheUrlsName() {
        val activity = launch()
        // A page answer of null means no name, so no prompt is clicked and the title falls back to
        // the URL's last path segment, notes.zip.
        activity.download("https://files.test/pub/notes.zip", "application/zip", "null")
        assertEquals(1, activity.downloads().requestCount)
        assertEquals("notes.zip", shadowOf(activity.downloads().getRequest(0)).title)
    }

    private fun serve(status: Int, body: ByteArray): String {
        // Port 0 lets the system pick a free port, read back from http.address for the URL; a
        // backlog of 0 takes the system default.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The length sent is the body size; for the empty 404 body that is 0, which HttpServer
        // treats as a body of unknown length.
        http.createContext("/") { it.sendResponseHeaders(status, body.size.toLong()); it.responseBody.use { out -> out.write(body) } }
        http.start()
        server = http
        // The path is only for show: the context at / answers every path with the same status and
        // body.
        return "http://127.0.0.1:${http.address.port}/pic.png"
    }

    /** The image prompt's View: the image loads behind a dialog on its own thread. */
    private fun WebViewActivity.viewImage(url: String) {
        download(url, "image/png", "\"pic.png\"")
        // View shows a loading dialog while a background thread fetches the URL.
        click(DialogInterface.BUTTON_POSITIVE)
        val loading = prompt()
        // Up to 250 rounds of 20 ms, about five seconds, each idling the main looper so the
        // loader's posted result can close the dialog; once it closes, the remaining rounds do
        // nothing.
        repeat(250) { if (loading.isShowing) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
    }

    @Test
    fun anOpenedImageShowsInTheViewerWithSaveAndShare() {
        // A 4 by 4 ARGB bitmap compressed as PNG gives the server a real image body.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val activity = launch()
        activity.viewImage(serve(200, png))
        // The viewer is added as the last child of contentLayout, so closing it removes exactly
        // one child.
        val overlay = activity.contentLayout.getChildAt(activity.contentLayout.childCount - 1) as FrameLayout
        // The bar is the overlay's second child; its children are close, an empty text for an
        // image, Save and share, in the order the checks and clicks below rely on.
        val bar = overlay.getChildAt(1) as android.widget.LinearLayout
        assertEquals("", (bar.getChildAt(1) as TextView).text.toString())
        assertEquals("Save", (bar.getChildAt(2) as TextView).text.toString())
        bar.getChildAt(3).performClick()
        // Share goes through a chooser rather than straight to one app.
        assertEquals("android.intent.action.CHOOSER", shadowOf(activity).nextStartedActivity.action)
        val children = activity.contentLayout.childCount
        bar.getChildAt(0).performClick()
        assertEquals(children - 1, activity.contentLayout.childCount)
    }

    @Test
    fun anImageThatFailsToLoadClosesTheDialogWithTheReason() {
        val activity = launch()
        activity.viewImage(serve(404, ByteArray(0)))
        // The 404 ends the load; the loading dialog closes and the HTTP status is carried into the
        // toast.
        assertEquals("The image could not be loaded: HTTP 404", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun thePagesAuthCallbackRunsOnceWithTheValueQuoted() {
        val activity = launch()
        // The single quote in the value tests escaping: it must appear as \' inside the cb call.
        CallbackRunnable(activity, "a1", "to'ken", 6).run()
        val script = shadowOf(activity.webView).lastEvaluatedJavascript
        assertTrue(script.contains("window.__dorleTecAuth['a1']"))
        assertTrue(script.contains("cb('to\\'ken')"))
        // The page's callback entry is deleted in a finally block, so it goes away after one run
        // even if cb throws.
        assertTrue(script.contains("finally{delete window.__dorleTecAuth['a1']"))
    }
}
