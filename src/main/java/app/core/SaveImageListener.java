/*
 * Copies the image file at the current page index into a new MediaStore images entry named after
 * that file, and shows a named download-failed message carrying the exception's text if any step
 * throws.
 */
package app.core;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dorletec.template.WebViewActivity;
import com.google.common.io.Files;

import java.io.File;
import java.io.OutputStream;
import java.util.List;
import kotlin.jvm.internal.Ref;

/** The viewer's "Save": the shown image goes to the gallery (Pictures). */
public final class SaveImageListener implements View.OnClickListener {
    public final WebViewActivity activity;
    public final List<File> files;
    public final Ref.IntRef pageIndex;

    public SaveImageListener(WebViewActivity activity, List<File> files, Ref.IntRef pageIndex) {
        this.activity = activity;
        this.files = files;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onClick(View view) {
        // pageIndex is a shared IntRef read at click time, so the page shown when the button is
        // pressed is saved, not the page shown when the listener was made.
        File file = files.get(pageIndex.element);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        try {
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // The stream is closed even when the copy throws, and the catch below then reports
            // that error.
            try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                Files.copy(file, out);
            }
        } catch (Exception e) {
            UiMessages.show(MessageKey.DOWNLOAD_FAILED_NAMED, new Object[] {e.getMessage()}, activity, 0);
        }
    }
}
