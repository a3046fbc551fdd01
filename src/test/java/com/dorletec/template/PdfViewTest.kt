/*
 * Checks the View path for a PDF download: a local HttpServer serves a body, the test answers the
 * page's name for it, taps View, then waits for the loading dialog to close. ShadowPdfProcessor
 * replaces the platform's PDF engine under PdfRenderer, so the page count comes from the served
 * text and a non-PDF body fails with the device's message. One test reads the viewer's page label
 * and turns a page with a swipe; the other checks the toast and the hand-off of the URL to another
 * app.
 */
package com.dorletec.template

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.RenderParams
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.FileInputStream
import java.io.IOException
import java.net.InetSocketAddress

/** A PDF download's View: its pages open in the image viewer, or the URL goes to another app. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PdfViewTest.ShadowPdfProcessor::class])
class PdfViewTest {
    /**
     * The device's PDF engine (pdfium, behind PdfRenderer) is not in Robolectric: this one counts the file's
     * page objects, refuses a file that is not a PDF as the device does, and draws nothing.
     */
    @Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
    class ShadowPdfProcessor {
        /**
         * Page count of the last file loaded, set by create.
         */
        private var pages = 0

        @Implementation
        fun create(input: ParcelFileDescriptor, params: LoadParams?) {
            // ISO-8859-1 maps each byte to one char, so binary bytes survive the conversion for
            // matching.
            val text = String(FileInputStream(input.fileDescriptor).readBytes(), Charsets.ISO_8859_1)
            // Only the header is checked; this message reaches the toast unchanged.
            if (!text.startsWith("%PDF-")) throw IOException("Unable to load the document!")
            // The \b keeps /Type/Pages out of the count, so the three-page sample gives 3, not 4.
            pages = Regex("/Type\\s*/Page\\b").findAll(text).count()
        }

        @Implementation fun getNumPages() = pages
        /**
         * Every page is US Letter in points, 612 by 792.
         */
        @Implementation fun getPageWidth(index: Int) = 612
        @Implementation fun getPageHeight(index: Int) = 792
        @Implementation fun retainPage(index: Int) {}
        @Implementation fun releasePage(index: Int) {}
        /**
         * Rendering leaves the bitmap blank; the tests only read labels and touch handling.
         */
        @Implementation fun renderPage(index: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams, printing: Boolean) {}
        @Implementation fun ensurePdfDestroyed() {}
    }

    private var server: HttpServer? = null

    @After
    fun stop() = server?.stop(0) ?: Unit

    /** The app started, a PDF served on this machine downloaded in its WebView, and its prompt's View tapped. */
    private fun view(body: String): Pair<WebViewActivity, String> {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // body.length counts chars, which equals the byte count for the ASCII bodies used here.
        http.createContext("/") { it.sendResponseHeaders(200, body.length.toLong()); it.responseBody.use { out -> out.write(body.toByteArray()) } }
        http.start()
        server = http
        val url = "http://127.0.0.1:${http.address.port}/guide.pdf"
        DeviceWebView.install()
        val activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        shadowOf(activity.webView).downloadListener.onDownloadStart(url, "", null, "application/pdf", 0)
        // The page names the file guide.pdf, as a quoted JSON string.
        shadowOf(activity.webView).lastEvaluatedJavascriptCallback.onReceiveValue("\"guide.pdf\"")
        // The positive button is View, which loads the file for the viewer behind a loading
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val loading = ShadowAlertDialog.getLatestAlertDialog()
        // Up to 250 waits of 20 ms while the dialog shows, idling the main looper each time so the
        // loader thread's posted result runs.
        repeat(250) { if (loading.isShowing) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        return activity to url
    }

    @Test
    fun aThreePagePdfOpensInTheViewerAtPageOneAndASwipeTurnsThePage() {
        // A minimal PDF with a catalog, a pages tree and three page objects; the shadow counts
        // three /Type/Page entries.
        val pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R 5 0 R]/Count 3>>endobj\n" +
            (3..5).joinToString("") { "$it 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]>>endobj\n" } + "trailer<</Root 1 0 R>>\n%%EOF\n"
        val activity = view(pdf).first
        // The viewer is the last child added to the content layout.
        val overlay = activity.contentLayout.getChildAt(activity.contentLayout.childCount - 1) as FrameLayout
        // The viewer's bar, over the page.
        val label = (overlay.getChildAt(overlay.childCount - 1) as LinearLayout).getChildAt(1) as TextView
        // The label shows the current page, counted from 1, over the total.
        assertEquals("1 / 3", label.text.toString())

        // A leftward swipe across the middle of the viewer.
        val start = SystemClock.uptimeMillis()
        // Four events 10 ms apart, x going from 250 down to 60 at y 240: a 190-pixel leftward
        // drag, which the viewer takes as the next page.
        listOf(MotionEvent.ACTION_DOWN to 250f, MotionEvent.ACTION_MOVE to 180f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 60f)
            .forEachIndexed { i, (action, x) -> overlay.dispatchTouchEvent(MotionEvent.obtain(start, start + 10L * i, action, x, 240f, 0)) }
        assertEquals("2 / 3", label.text.toString())
    }

    @Test
    fun aBodyThatIsNotAPdfIsToldAndItsUrlGoesToAnotherApp() {
        // The HTML body fails the shadow's header check.
        val (activity, url) = view("<html>not found</html>")
        assertEquals("The PDF could not be opened here: Unable to load the document!", ShadowToast.getTextOfLatestToast())
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(url, opened.dataString)
    }
}
