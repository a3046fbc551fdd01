package app.core;

import android.webkit.WebView;

import com.dorletec.template.PdfPrinter;

/** Kind 1: the print page is ready; its @page rule goes in, then it prints. */
public final class PdfPrintStep implements Runnable {
    public final PdfPrinter printer;
    public final WebView view;
    public final PdfPrinter.PrintJob job;
    public final String callbackId;
    public final int kind;

    public PdfPrintStep(PdfPrinter printer, WebView view, PdfPrinter.PrintJob job, String callbackId, int kind) {
        this.printer = printer;
        this.view = view;
        this.job = job;
        this.callbackId = callbackId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A view dropped meanwhile (its renderer crashed) has already reported.
        if (printer.webView != view) return;
        printer.injectPageStyle(view, job, callbackId, false);
    }
}
