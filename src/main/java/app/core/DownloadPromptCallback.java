/*
 * Decodes a JSON value into a file name, chooses a display title, then routes the download: PDFs
 * and images get a dialog with view, download and cancel buttons, while everything else downloads
 * at once through the activity.
 */
package app.core;

import android.webkit.ValueCallback;

import com.dorletec.template.DialogFactory;
import com.dorletec.template.FileNameHelper;
import com.dorletec.template.WebViewActivity;

import java.util.Locale;

import kotlin.text.StringsKt;
import org.json.JSONTokener;

public final class DownloadPromptCallback implements ValueCallback {
    public final WebViewActivity activity;
    public final String url;
    public final String contentDisposition;
    public final String mimeType;

    public DownloadPromptCallback(WebViewActivity webViewActivity, String url, String contentDisposition, String mimeType) {
        this.activity = webViewActivity;
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
    }

    @Override
    public final void onReceiveValue(Object value) {
        WebViewActivity webViewActivity = this.activity;
        String url = this.url;
        String contentDisposition = this.contentDisposition;
        String mimeType = this.mimeType;
        String json = (String) value;
        boolean initialized = WebViewActivity.initialized;
        String parsedName = null;
        try {
            if (json == null) {
                json = "";
            }
            // Only a JSON string is used: a value of "\"report\"" yields report, while null,
            // numbers, objects or unparsable text leave the name empty.
            Object parsed = new JSONTokener(json).nextValue();
            if (parsed instanceof String) {
                parsedName = (String) parsed;
            }
        } catch (Throwable ignored) {
        }
        String fileName = parsedName == null ? "" : parsedName;
        String title;
        // A non-blank parsed name gets an extension for the mime type; otherwise the title is
        // guessed from the URL, content disposition and mime type.
        if (!StringsKt.isBlank(fileName)) {
            title = FileNameHelper.Companion.withExtension(fileName, mimeType);
        } else {
            title = WebViewActivity.guessFileName(url, contentDisposition, mimeType);
        }
        // The PDF test ignores case in both the mime type and the URL suffix, and it runs first,
        // so a PDF never reaches the image dialog.
        if ((mimeType != null && StringsKt.contains(mimeType, "pdf", true)) || StringsKt.endsWith(url, ".pdf", true)) {
            DialogFactory.create(webViewActivity).setTitle(MessageKey.PDF_FILE.text()).setMessage(title).setPositiveButton(MessageKey.VIEW.text(), new ViewFileClickListener(webViewActivity, url, title, 1)).setNegativeButton(MessageKey.DOWNLOAD.text(), new DownloadFileClickListener(webViewActivity, url, title)).setNeutralButton(MessageKey.CANCEL.text(), null).show();
            return;
        }
        // A mime type starting with "image/" goes straight to the image dialog; only otherwise is
        // the lowercased URL checked, so a URL ending in .PNG still counts as an image, while one
        // ending in a query string does not.
        if (mimeType == null ? true : !StringsKt.startsWith(mimeType, "image/", false)) {
            String lowerUrl = url.toLowerCase(Locale.ROOT);
            // Not an image by mime type or extension: download directly
            if (!StringsKt.endsWith(lowerUrl, ".jpg", false) && !StringsKt.endsWith(lowerUrl, ".jpeg", false) && !StringsKt.endsWith(lowerUrl, ".png", false) && !StringsKt.endsWith(lowerUrl, ".gif", false) && !StringsKt.endsWith(lowerUrl, ".webp", false) && !StringsKt.endsWith(lowerUrl, ".bmp", false)) {
                webViewActivity.startDownload(url, mimeType, title);
                return;
            }
        }
        // Reached for image mime types and image-looking URLs; View opens the file through the web
        // view listener and Download uses the image-specific download listener.
        DialogFactory.create(webViewActivity).setTitle(MessageKey.IMAGE.text()).setMessage(title).setPositiveButton(MessageKey.VIEW.text(), new WebViewDialogClickListener(webViewActivity, url, title)).setNegativeButton(MessageKey.DOWNLOAD.text(), new DownloadImageClickListener(webViewActivity, url, mimeType, title)).setNeutralButton(MessageKey.CANCEL.text(), null).show();
    }
}
