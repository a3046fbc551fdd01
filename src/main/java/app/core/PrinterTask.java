package app.core;

import android.webkit.WebView;

import com.dorletec.template.PdfPrinter;
import com.dorletec.template.PdfWebViewClient;

/** Kind 2: a fresh off-screen WebView loads the host's page for the job; PdfWebViewClient prints it. */
public final class PrinterTask implements Runnable {
    /** How long a ready page is left to lay out before it prints. */
    static final long SETTLE_DELAY_MS = 300;

    public final PdfPrinter.PrintJob job;
    public final PdfPrinter printer;
    public final String callId;
    public final int kind;

    public PrinterTask(PdfPrinter.PrintJob job, PdfPrinter printer, String callId, int kind) {
        this.job = job;
        this.printer = printer;
        this.callId = callId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            WebView view = new WebView(printer.activity);
            printer.webView = view;
            view.getSettings().setJavaScriptEnabled(true);
            view.setWebViewClient(new PdfWebViewClient(printer, callId, SETTLE_DELAY_MS, job));
            view.loadUrl(printer.host.pageUrl());
        } catch (Exception e) {
            // Reporting clears the busy flag, so the page can try again.
            printer.reportResult(callId, PdfPrinter.PdfUtils.failure("failed", String.valueOf(e.getMessage())));
        }
    }
}
