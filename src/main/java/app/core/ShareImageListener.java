/*
 * Shares the image file at the current page index through a chooser, passing a FileProvider
 * content URI and granting the receiving app read access to it.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dorletec.template.WebViewActivity;

import java.io.File;
import java.util.List;
import kotlin.jvm.internal.Ref;

/** The viewer's "Share": the shown image goes to the app the user picks. */
public final class ShareImageListener implements View.OnClickListener {
    public final WebViewActivity activity;
    public final List<File> files;
    public final Ref.IntRef pageIndex;

    public ShareImageListener(WebViewActivity activity, List<File> files, Ref.IntRef pageIndex) {
        this.activity = activity;
        this.files = files;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onClick(View view) {
        // The IntRef is read at click time, so the page shown now is shared.
        File file = files.get(pageIndex.element);
        // The authority is the package name plus ".fileprovider"; it must match a provider
        // declared for the app whose paths cover this file, or getUriForFile throws.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, MessageKey.SHARE.text()));
    }
}
