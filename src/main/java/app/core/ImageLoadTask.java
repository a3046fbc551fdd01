package app.core;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.dorletec.template.WebViewActivity;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs on its own thread: downloads the image, or the PDF whose pages are drawn as images, to the
 * cache, then the viewer opens over the page (TaskRunnable), or the loading dialog closes with the
 * reason (CallbackRunnable; for a PDF, DispatchRunnable, which hands the URL to another app).
 */
public final class ImageLoadTask implements Function0<Unit> {
    public final String url;
    public final WebViewActivity activity;
    public final String fileName;
    public final AlertDialog dialog;
    public final boolean pdf;

    public ImageLoadTask(String url, WebViewActivity activity, String fileName, AlertDialog dialog) {
        this(url, activity, fileName, dialog, false);
    }

    public ImageLoadTask(String url, WebViewActivity activity, String fileName, AlertDialog dialog, boolean pdf) {
        this.url = url;
        this.activity = activity;
        this.fileName = fileName;
        this.dialog = dialog;
        this.pdf = pdf;
    }

    @Override
    public Unit invoke() {
        try {
            byte[] bytes = FontSources.download(32 << 20, url, null);
            // A PDF is drawn from its file once kept; an image must decode first.
            Bitmap bitmap = pdf ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (!pdf && bitmap == null) throw new IOException("not an image");
            File dir = new File(activity.getCacheDir(), "images");
            dir.mkdirs();
            File file = new File(dir, new File(fileName).getName());
            Files.write(bytes, file);
            activity.runOnUiThread(pdf ? renderPages(file) : new TaskRunnable(dialog, activity, bitmap, file, 3));
        } catch (Exception e) {
            activity.runOnUiThread(pdf ? new DispatchRunnable(dialog, activity, e, url) : new CallbackRunnable(dialog, activity, e, 7));
        }
        return Unit.INSTANCE;
    }

    /** The viewer for the PDF's pages, each drawn at the screen's width and saved as a PNG for Save and Share. */
    private TaskRunnable renderPages(File file) throws IOException {
        List<Bitmap> bitmaps = new ArrayList<>();
        List<File> files = new ArrayList<>();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        Throwable failure = null;
        try {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                // The renderer leaves the paper transparent, which the viewer's black would show.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                File pageFile = new File(file.getParentFile(), file.getName() + "-" + (i + 1) + ".png");
                try (OutputStream out = new FileOutputStream(pageFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                bitmaps.add(bitmap);
                files.add(pageFile);
            }
        } catch (Throwable e) {
            failure = e;
            throw e;
        } finally {
            AppUtils.closeQuietly(renderer, failure);
        }
        return new TaskRunnable(dialog, activity, bitmaps, files, 3);
    }
}
