package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dorletec.template.WebViewActivity;

/** The prompt's "View" for a file the app does not show itself (kind 1: a PDF): a viewer app opens the URL. */
public final class ViewFileClickListener implements DialogInterface.OnClickListener {
    public final WebViewActivity activity;
    public final String url;
    public final String title;
    public final int kind;

    public ViewFileClickListener(WebViewActivity activity, String url, String title, int kind) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "application/pdf"));
        } catch (Exception e) {
            // No PDF viewer: the file is downloaded instead.
            activity.startDownload(url, "application/pdf", title);
        }
    }
}
