package app.core;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorletec.template.WebViewActivity;

/** Sends the print WebView's HTML to the system print dialog once it has loaded, named after its page. */
public final class PrintWebViewClient extends WebViewClient {
    public final WebViewActivity activity;
    public final String pageUrl;
    public boolean printed;

    public PrintWebViewClient(WebViewActivity activity, String pageUrl) {
        this.activity = activity;
        this.pageUrl = pageUrl;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Only the first finished load prints, and only while the view is still the activity's.
        if (printed || activity.printWebView != view) return;
        printed = true;
        try {
            String jobName = pageUrl != null ? pageUrl : activity.config.getAppName();
            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            printManager.print(jobName, view.createPrintDocumentAdapter(jobName), new PrintAttributes.Builder().build());
        } catch (Exception e) {
            Log.e("WebViewActivity", "Print failed", e);
        }
    }
}
