/*
 * Receives the answer of the script that injected the page style and ignores its value; whatever
 * comes back, the job is printed to a file from the same WebView.
 */
package app.core;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dorletec.template.PdfPrinter;

/** Prints the page once its @page rule has been injected. */
public final class PageStyleCallback implements ValueCallback<String> {
    public final PdfPrinter printer;
    public final WebView view;
    public final PdfPrinter.PrintJob job;
    public final String id;
    public final boolean pageScaleShrinks;

    public PageStyleCallback(PdfPrinter printer, WebView view, PdfPrinter.PrintJob job, String id, boolean pageScaleShrinks) {
        this.printer = printer;
        this.view = view;
        this.job = job;
        this.id = id;
        this.pageScaleShrinks = pageScaleShrinks;
    }

    @Override
    public final void onReceiveValue(String value) {
        // The URL is read from the view when the callback fires, not when the callback was built.
        printer.printToFile(view, job, id, view.getUrl());
    }
}
