/*
 * Exercises the requests a page sends through the AppMintPage JavaScript interface and reads each
 * answer back from the last script the activity evaluated. PDF export is followed through the
 * activity's pdfPrinter: a request loads the page into an off-screen WebView whose
 * PdfWebViewClient holds the job. The test then swaps in PdfView, whose adapter writes a file, and
 * drives the client's callbacks by hand. Menu commands, HTML printing, the failed-PDF path and
 * Capacitor plugin dispatch through PluginCalls are checked the same way. Each test gets a fresh
 * activity from launch.
 */
package com.dorletec.template

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.provider.Settings
import android.util.Base64
import android.webkit.WebView
import app.core.AppUtils
import app.core.DispatchRunnable
import com.dorletec.template.plugins.PluginCalls
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/** Page requests (window.AppMintPage.request), menu commands, PDF export and plugin calls, from where the page starts them. */
@RunWith(RobolectricTestRunner::class)
class PageRequestsTest {
    /**
     * Rebuilt by launch before every test, so no printer state carries over between tests.
     */
    private lateinit var activity: WebViewActivity

    @Before
    fun launch() {
        DeviceWebView.install()
        activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
    }

    /**
     * Calls the interface as the page would, then idles the main looper so the work the call
     * posted there has run before the reply is read.
     */
    private fun request(key: String, id: String, json: String) {
        (shadowOf(activity.webView).getJavascriptInterface("AppMintPage") as WebViewActivity.PageRequests).request(key, id, json)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The answer last handed to window.__appmintReplies. */
    private fun reply(): JSONObject {
        val js = shadowOf(activity.webView).lastEvaluatedJavascript
        // The reply script ends with })( then the answer JSON then two trailing characters; the
        // slice keeps only the JSON.
        return JSONObject(js.substring(js.lastIndexOf("})(") + 3, js.length - 2))
    }

    /** The platform's WebView has no print renderer under Robolectric: this one's adapter writes a small file. */
    class PdfView(context: android.content.Context) : WebView(context) {
        /**
         * Reports the layout as finished and changed, so the print framework goes on to onWrite.
         */
        override fun createPrintDocumentAdapter(name: String) = object : PrintDocumentAdapter() {
            override fun onLayout(old: PrintAttributes?, new: PrintAttributes, signal: CancellationSignal?, callback: PrintDocumentAdapter.LayoutResultCallback, extras: Bundle?) =
                callback.onLayoutFinished(PrintDocumentInfo.Builder(name).build(), true)

            override fun onWrite(pages: Array<PageRange>, fd: ParcelFileDescriptor, signal: CancellationSignal, callback: PrintDocumentAdapter.WriteResultCallback) {
                // The descriptor's own file (Robolectric cannot hand out its FileDescriptor).
                File(context.cacheDir, "appmint_pdf/$name").writeText("%PDF-1.4")
                // Reporting the requested pages as written completes the write.
                callback.onWriteFinished(pages)
            }
        }
    }

    @Test
    fun aPdfRequestRendersThePageOffScreenAndAnswersWithTheFile() {
        // One stale and one fresh file are put in the PDF folder to check cleanup: the
        // two-hour-old one must go and the fresh one must stay.
        val folder = File(activity.cacheDir, "appmint_pdf").apply { mkdirs() }
        val old = File(folder, "old.pdf").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 2 * 3600_000) }
        val recent = File(folder, "recent.pdf").apply { writeText("x") }
        // The options are untidy on purpose: the page size has spaces around it, the left margin
        // is too large and the file name carries directories and a trailing dot.
        request("pdf", "p1", """{"pageSize":" Letter ","landscape":true,"margins":{"top":10,"left":250},"fileName":"a/b\\Q3: report.","save":"base64"}""")

        val printer = activity.pdfPrinter
        // busy holds from the request until the job answers; it is what turns a second request
        // away.
        assertTrue(printer.busy)
        val loaded = printer.webView!!
        // The off-screen view loads the page's current URL, or the configured start URL when the
        // WebView has none.
        assertEquals(activity.webView.url ?: activity.config.startUrl, shadowOf(loaded).lastLoadedUrl)
        val client = shadowOf(loaded).webViewClient as PdfWebViewClient
        val job = client.job
        // a/b\Q3: report. keeps only what follows the last separator, the colon becomes _, and the
        // trailing dot gives way to .pdf.
        assertEquals("Q3_ report.pdf", job.fileName)
        assertEquals(PrintAttributes.MediaSize.NA_LETTER.asLandscape(), job.attributes.mediaSize)
        // The CSS margin order is top, right, bottom, left: top 10 stays 10.00mm, the absent sides
        // become 0.00mm and left 250 comes out as 100.00mm.
        assertEquals("@page{margin:10.00mm 0.00mm 0.00mm 100.00mm}", job.css)

        // The page finishes loading in a view that can print; it is ready, settles, gets its @page rule and prints.
        val view = PdfView(activity)
        // Swapping the printer's view lets the job print through PdfView's adapter.
        printer.webView = view
        // The first evaluated script is answered true, and the one-second idle runs the posted
        // settle step before the @page script goes in.
        client.onPageFinished(view, "https://appassets.androidplatform.net/")
        shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue("true")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The injected script names __amPdfPage and carries the job's CSS as a quoted JSON string.
        assertTrue(shadowOf(view).lastEvaluatedJavascript.contains("__amPdfPage") && shadowOf(view).lastEvaluatedJavascript.contains(JSONObject.quote(job.css)))
        // A null result from the @page script still lets printing go on; the reply is read
        // straight after.
        shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue(null)

        val answer = reply()
        assertEquals(true, answer.getBoolean("ok"))
        assertEquals("Q3_ report.pdf", answer.getString("fileName"))
        // save was base64, so the reply carries the file's bytes encoded; flag 0 is
        // Base64.DEFAULT.
        assertTrue(String(Base64.decode(answer.getString("base64"), 0)).startsWith("%PDF-1.4"))
        assertFalse(printer.busy)
        // Once the job answers, the off-screen view is destroyed and the printer freed.
        assertTrue(shadowOf(view).wasDestroyCalled())
        assertFalse(old.exists())
        assertTrue(recent.exists() && File(folder, "Q3_ report.pdf").exists())
    }

    @Test
    fun badOptionsASecondJobAndACrashedRendererAreAnswered() {
        // A JSON array, an unknown page size and an unknown save mode are each refused as
        // bad-options.
        request("pdf", "b1", "[1]")
        assertEquals("bad-options", reply().getString("code"))
        request("pdf", "b2", """{"pageSize":"B9"}""")
        assertEquals("bad-options", reply().getString("code"))
        request("pdf", "b3", """{"save":"cloud"}""")
        assertEquals("bad-options", reply().getString("code"))

        // An empty body still starts a job, so its view is there for the busy check.
        request("pdf", "j1", "")
        val printer = activity.pdfPrinter
        val first = printer.webView!!
        request("pdf", "j2", "{}")
        // The second job is refused while the first holds the printer, and the first keeps its
        // view.
        assertEquals("busy", reply().getString("code"))
        assertEquals(first, printer.webView)

        // The renderer stops: the job fails and the next one may start.
        (shadowOf(first).webViewClient as PdfWebViewClient).onRenderProcessGone(first, null)
        assertEquals("failed", reply().getString("code"))
        assertNull(printer.webView)
        assertFalse(printer.busy)
    }

    @Test
    fun menuCommandsReviewOpenSettingsOrGoToThePage() {
        request("command", "c1", "review")
        // Play's review service is missing here, so the review falls back to the store page.
        assertEquals("market://details?id=com.dorletec.template", shadowOf(activity).nextStartedActivity.dataString)
        // The review command answers ok even after the store-page route.
        assertEquals(true, reply().getBoolean("ok"))

        request("command", "c2", "settings")
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent points at this package through a package: URI.
        assertEquals("package:com.dorletec.template", settings.dataString)

        // An unknown command reaches the page as an empty command.
        app.core.WebViewCommandTask(activity, "dance", 0).run()
        assertTrue(shadowOf(activity.webView).lastEvaluatedJavascript.contains("{detail:\"\"}"))
        // An unknown request key gets an unknown-request answer rather than silence.
        request("nope", "c3", "{}")
        assertEquals("unknown-request", reply().getString("code"))
    }

    @Test
    fun printedHtmlLoadsInAScriptlessViewAndAFailedPdfOpensOutside() {
        request("print", "h1", "<p>hi</p>")
        val print = activity.printWebView!!
        // HTML to print renders with JavaScript off, so the markup cannot run scripts.
        assertFalse(print.settings.javaScriptEnabled)
        assertTrue(shadowOf(print).webViewClient is app.core.PrintWebViewClient)
        // The HTML goes in unchanged as data with a base URL.
        assertEquals("<p>hi</p>", shadowOf(print).lastLoadDataWithBaseURL.data)

        val dialog = AlertDialog.Builder(activity).setMessage("loading").show()
        // Given an error, DispatchRunnable closes the loading dialog, toasts the exception's
        // message and opens the URL in another app; idling runs what it posted.
        DispatchRunnable(dialog, activity, IllegalStateException("404"), "https://example.test/a.pdf").run()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals("The PDF could not be opened here: 404", ShadowToast.getTextOfLatestToast())
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.test/a.pdf", opened.dataString)
    }

    @CapacitorPlugin(name = "Probe")
    class ProbePlugin : Plugin() {
        /**
         * RETURN_CALLBACK with keep-alive makes the bridge save the call, so getSavedCall finds it
         * by its callback id.
         */
        @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
        fun watch(call: PluginCall) = call.setKeepAlive(true)

        @PluginMethod
        fun fail(call: PluginCall): Unit = throw IllegalStateException("boom")
    }

    @Test
    fun pluginCallsThroughTheBridgeAreKeptOrRejected() {
        val calls = PluginCalls(ProbePlugin::class.java)
        fun send(id: String, method: String) {
            // The message has the fields the page's Capacitor runtime posts: callback id, plugin
            // id, method name and options.
            AppUtils.handleBridgeMessage(calls.bridge, calls.handler, """{"callbackId":"$id","pluginId":"Probe","methodName":"$method","options":{}}""")
            // Every looper is idled, not only the main one, so work posted to any thread's looper
            // has run.
            ShadowLooper.getAllLoopers().forEach { shadowOf(it).idle() }
        }
        send("w", "watch")
        assertNotNull(calls.bridge.getSavedCall("w"))
        // A method the plugin does not declare gets UNIMPLEMENTED with this message.
        send("u", "dance")
        assertEquals("UNIMPLEMENTED", calls.results["u"]!!.getString("code"))
        assertEquals("Probe.dance() is not implemented on Android", calls.results["u"]!!.getString("message"))
        send("f", "fail")
        assertEquals("PLUGIN_ERROR", calls.results["f"]!!.getString("code"))
        assertEquals("Probe.fail failed: boom", calls.results["f"]!!.getString("message"))
    }
}
