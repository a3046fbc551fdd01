/*
 * Drives the page load of a PDF WebView. The first finished load asks the page whether it is ready
 * and hands a print step to the printer's readiness callback. A renderer crash ends the job with a
 * failure, and every resource request passes through the printer's interceptor.
 */
package com.dorletec.template;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import app.core.PageReadyCallback;
import app.core.PdfPrintStep;

public final class PdfWebViewClient extends WebViewClient {
    public boolean pageLoaded;
    public final PdfPrinter printer;
    public final String callbackId;
    public final long settleDelayMs;
    public final PdfPrinter.PrintJob job;

    public PdfWebViewClient(PdfPrinter printer, String callbackId, long settleDelayMs, PdfPrinter.PrintJob job) {
        this.printer = printer;
        this.callbackId = callbackId;
        this.settleDelayMs = settleDelayMs;
        this.job = job;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Only the first finished load of the printer's current WebView starts the print.
        if (pageLoaded || printer.webView != view) return;
        pageLoaded = true;

        PdfPrintStep trigger = new PdfPrintStep(printer, view, job, callbackId, 1);

        // Asks whether the document, its fonts and its images have finished loading.
        view.evaluateJavascript(
                "(function(){try{var f=!document.fonts||document.fonts.status==='loaded';"
                        + "var im=[].slice.call(document.images).every(function(i){return i.complete;});"
                        + "return document.readyState==='complete'&&f&&im;}catch(e){return true;}})()",
                new PageReadyCallback(printer, view, settleDelayMs, trigger));
    }

    /** Drops and destroys the crashed renderer and reports the failure. */
    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Clearing the printer's reference first makes any later event from this view fail the
        // identity check in onPageFinished.
        if (printer.webView == view) printer.webView = null;
        if (view != null) {
            try {
                view.destroy();
            } catch (Exception ignored) {}
        }
        JSONObject failure = PdfPrinter.PdfUtils.failure("failed", "the PDF renderer stopped");
        // reportResult also clears the printer's busy flag, so a new PDF can be requested.
        printer.reportResult(callbackId, failure);
        // Returning true tells WebView the crash was handled, so the app process is not killed
        // along with the renderer.
        return true;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return (WebResourceResponse) printer.requestInterceptor.invoke(request);
    }
}
