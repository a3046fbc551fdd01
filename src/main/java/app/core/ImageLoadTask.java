package app.core;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorletec.template.WebViewActivity;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs on its own thread: downloads the image to the cache, then the viewer opens over the page
 * (TaskRunnable), or the loading dialog closes with the reason (CallbackRunnable).
 */
public final class ImageLoadTask implements Function0<Unit> {
    public final String url;
    public final WebViewActivity activity;
    public final String fileName;
    public final AlertDialog dialog;

    public ImageLoadTask(String url, WebViewActivity activity, String fileName, AlertDialog dialog) {
        this.url = url;
        this.activity = activity;
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public Unit invoke() {
        try {
            byte[] bytes = FontSources.download(32 << 20, url, null);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) throw new IOException("not an image");
            File dir = new File(activity.getCacheDir(), "images");
            dir.mkdirs();
            File file = new File(dir, new File(fileName).getName());
            Files.write(bytes, file);
            activity.runOnUiThread(new TaskRunnable(dialog, activity, bitmap, file, 3));
        } catch (Exception e) {
            activity.runOnUiThread(new CallbackRunnable(dialog, activity, e, 7));
        }
        return Unit.INSTANCE;
    }
}
