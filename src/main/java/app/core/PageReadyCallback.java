package app.core;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dorletec.template.PdfPrinter;

/**
 * Gets the readiness script's answer and starts the print step: after the settle delay when the
 * page is ready, else after a longer wait, so a page that never settles still prints.
 */
public final class PageReadyCallback implements ValueCallback<String> {
    static final long NOT_READY_WAIT_MS = 3000;

    public final PdfPrinter printer;
    public final WebView view;
    public final long settleDelayMs;
    public final PdfPrintStep step;

    public PageReadyCallback(PdfPrinter printer, WebView view, long settleDelayMs, PdfPrintStep step) {
        this.printer = printer;
        this.view = view;
        this.settleDelayMs = settleDelayMs;
        this.step = step;
    }

    @Override
    public final void onReceiveValue(String value) {
        printer.mainHandler.postDelayed(step, "true".equals(value) ? settleDelayMs : NOT_READY_WAIT_MS);
    }
}
