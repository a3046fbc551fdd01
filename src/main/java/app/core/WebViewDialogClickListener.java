/*
 * Handles a dialog button click in one of two modes, fixed by which constructor was used. Mode 0
 * opens an image URL: a direct URL goes straight to the activity, and any other URL shows a
 * non-cancellable loading dialog and is loaded on a new thread. Mode 1 clears a stored flag for a
 * language and opens the WebView listing in the app store, falling back to the same listing on the
 * web. The url and value fields hold different data in each mode.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dorletec.template.DialogFactory;
import com.dorletec.template.WebViewActivity;

import kotlin.concurrent.ThreadsKt;

public final class WebViewDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set to 0 by the file-name constructor and to 1 by the preferences constructor; any value
     * other than 0 runs the second branch.
     */
    public final int mode;
    public final WebViewActivity activity;
    public final String url;
    /**
     * Holds a file name String in mode 0 and a SharedPreferences in mode 1.
     */
    public final Object value;

    public WebViewDialogClickListener(WebViewActivity activity, String url, String fileName) {
        mode = 0;
        this.activity = activity;
        this.url = url;
        value = fileName;
    }

    public WebViewDialogClickListener(WebViewActivity activity, SharedPreferences prefs, String languageCode) {
        mode = 1;
        this.activity = activity;
        value = prefs;
        // In this mode url holds the language code, not a URL.
        url = languageCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                WebViewActivity activity = this.activity;
                String fileName = (String) value;
                String url = this.url;
                // A direct URL is handed to the activity with the action "open", and nothing is
                // loaded here.
                if (WebViewActivity.isDirectUrl(url)) {
                    activity.handleUrl(url, fileName, "open");
                } else {
                    AlertDialog loadingDialog = DialogFactory.create(activity)
                            .setMessage(MessageKey.LOADING_IMAGE.text())
                            .setCancelable(false)
                            .create();
                    loadingDialog.show();
                    // The thread starts at once, not as a daemon, with no name and default
                    // priority; the loading dialog goes to ImageLoadTask along with the URL and
                    // file name.
                    ThreadsKt.thread(true, false, null, null, -1, new ImageLoadTask(url, activity, fileName, loadingDialog));
                }
                break;
            default:
                Context context = this.activity;
                SharedPreferences prefs = (SharedPreferences) value;
                String language = this.url;
                // The flag is cleared before the store is tried, so it stays cleared even if
                // neither page opens.
                WebViewActivity.setFlag(prefs, language, false);
                try {
                    // If the market URI cannot be opened, the same listing is tried over https; a
                    // failure there is ignored as well.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.webview")));
                } catch (Exception e) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview")));
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }
}
