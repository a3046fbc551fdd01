package app.core;

import android.content.DialogInterface;

import com.dorletec.template.WebViewActivity;

/** The PDF prompt's "Download": the file goes to Downloads under the prompt's name. */
public final class DownloadFileClickListener implements DialogInterface.OnClickListener {
    public final WebViewActivity activity;
    public final String url;
    public final String title;

    public DownloadFileClickListener(WebViewActivity activity, String url, String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startDownload(url, "application/pdf", title);
    }
}
