/*
 * Ends a PDF job once its file has been written or the write has failed. Both paths first release
 * the print WebView, then report a JSON result through printer.reportResult under the job's id. On
 * success the file is delivered according to job.saveMode, and an exception while delivering
 * becomes a failure result instead of escaping.
 */
package app.core;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.dorletec.template.PdfPrinter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * Told by AppMintPdfWriter how writing a job's PDF ended: the print WebView is let go, the file is
 * saved as the job asks (downloads, share or base64) and the result goes back to the page.
 */
public final class PdfWriteCallback {
    public final String url;
    public final WebView view;
    public final PdfPrinter printer;
    public final String id;
    public final PdfPrinter.PrintJob job;

    public PdfWriteCallback(String url, WebView view, PdfPrinter printer, String id, PdfPrinter.PrintJob job) {
        this.url = url;
        this.view = view;
        this.printer = printer;
        this.id = id;
        this.job = job;
    }

    public final void onWritten(File file) {
        release();
        JSONObject result;
        try {
            result = save(file);
        } catch (Exception e) {
            result = PdfPrinter.PdfUtils.failure("failed", String.valueOf(e.getMessage()));
        }
        printer.reportResult(id, result);
    }

    public final void onFailed(String message) {
        release();
        printer.reportResult(id, PdfPrinter.PdfUtils.failure("failed", message != null ? message : "write failed"));
    }

    // The off-screen WebView is done with; a newer print WebView is left alone.
    private void release() {
        // destroy runs whether or not the printer's field still pointed at this view.
        if (printer.webView == view) printer.webView = null;
        view.destroy();
    }

    private JSONObject save(File file) throws Exception {
        Activity activity = printer.activity;
        // Every successful result carries ok, fileName and the save mode; each branch then adds
        // its own base64 or uri field.
        JSONObject result = new JSONObject().put("ok", true).put("fileName", job.fileName).put("save", job.saveMode);
        switch (job.saveMode) {
            case "base64":
                // The whole file is read into memory and encoded without line breaks.
                return result.put("base64", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
            case "share":
                // The authority is the app's package name plus ".fileprovider", which must match a
                // provider the app declares.
                Uri shared = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                        .putExtra(Intent.EXTRA_STREAM, shared)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(send, job.fileName));
                return result.put("uri", shared.toString());
            default:
                // Any save mode other than base64 and share goes to Downloads; before Android 10
                // the file is copied straight into the public folder and a file URI is returned.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), job.fileName);
                    try (OutputStream out = new FileOutputStream(copy)) {
                        Files.copy(file.toPath(), out);
                    }
                    return result.put("uri", Uri.fromFile(copy).toString());
                }
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, job.fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                Uri saved = activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                // A null insert becomes an IOException, which onWritten reports as a failure.
                if (saved == null) throw new IOException("the Downloads folder cannot be written");
                try (OutputStream out = activity.getContentResolver().openOutputStream(saved)) {
                    Files.copy(file.toPath(), out);
                }
                return result.put("uri", saved.toString());
        }
    }
}
