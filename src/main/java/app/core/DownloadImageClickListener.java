/*
 * Ties a dialog button to one image download. It passes the stored URL, MIME type and title on to
 * WebViewActivity.startDownload.
 */
package app.core;

import android.content.DialogInterface;

import com.dorletec.template.WebViewActivity;

/** The image prompt's "Download": the image goes to Downloads under the prompt's name. */
public final class DownloadImageClickListener implements DialogInterface.OnClickListener {
    public final WebViewActivity activity;
    public final String url;
    public final String mimeType;
    public final String title;

    public DownloadImageClickListener(WebViewActivity activity, String url, String mimeType, String title) {
        this.activity = activity;
        this.url = url;
        this.mimeType = mimeType;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the pressed button are ignored. Only the values captured at construction
        // are used.
        activity.startDownload(url, mimeType, title);
    }
}
