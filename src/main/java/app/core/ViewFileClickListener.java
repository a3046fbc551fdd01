package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorletec.template.DialogFactory;
import com.dorletec.template.WebViewActivity;

import kotlin.concurrent.ThreadsKt;

/**
 * The prompt's "View" for a file the app shows itself (kind 1: a PDF): as an image does, it loads
 * on its own thread behind a loading dialog the user cannot cancel (ImageLoadTask), and its pages
 * open in the image viewer.
 */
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
        AlertDialog loadingDialog = DialogFactory.create(activity).setMessage(MessageKey.LOADING_IMAGE.text()).setCancelable(false).create();
        loadingDialog.show();
        ThreadsKt.thread(true, false, null, null, -1, new ImageLoadTask(url, activity, title, loadingDialog, true));
    }
}
