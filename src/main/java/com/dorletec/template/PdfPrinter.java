package com.dorletec.template;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.print.AppMintPdfWriter;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.text.format.DateUtils;
import android.webkit.WebView;

import java.io.File;
import java.util.Locale;

import kotlin.text.StringsKt;
import org.json.JSONObject;

import app.core.PageStyleCallback;
import app.core.PdfCompletionHandler;
import app.core.PdfErrorHandler;
import app.core.PdfHost;
import app.core.PdfResultCallback;
import app.core.PdfResultHandler;
import app.core.PdfWriteCallback;
import app.core.RequestInterceptor;
import kotlin.ranges.RangesKt;

/**
 * Makes PDF files from a WebView through its print adapter, written into the cache
 * directory by {@link AppMintPdfWriter}.
 */
public final class PdfPrinter {

    /** A PDF is being made; a second request is refused rather than queued. */
    public boolean busy;
    /** The WebView currently rendering a PDF. */
    public WebView webView;
    public final Activity activity;
    public final PdfHost host;
    public final RequestInterceptor requestInterceptor;
    public final PdfResultHandler resultHandler;
    public final PdfErrorHandler errorHandler;
    public final PdfCompletionHandler completionHandler;
    public final PdfResultCallback callback;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PdfPrinter(
            Activity activity,
            PdfHost host,
            RequestInterceptor requestInterceptor,
            PdfResultHandler resultHandler,
            PdfErrorHandler errorHandler,
            PdfCompletionHandler completionHandler,
            PdfResultCallback callback) {
        this.activity = activity;
        this.host = host;
        this.requestInterceptor = requestInterceptor;
        this.resultHandler = resultHandler;
        this.errorHandler = errorHandler;
        this.completionHandler = completionHandler;
        this.callback = callback;
    }

    public final void reportResult(String id, JSONObject payload) {
        busy = false;
        callback.invoke(id, payload);
    }

    /** Helpers shared by the failure path and the margin rule. */
    public static final class PdfUtils {

        /** A failure result of the form {@code {ok:false, code, message}}. */
        public static final JSONObject failure(String code, String message) {
            try {
                return new JSONObject().put("ok", false).put("code", code).put("message", message);
            } catch (Throwable exception) {
                throw sneakyThrow(exception);
            }
        }

        /** Formats a length in millimetres for CSS, clamped to 0–100. */
        public static final String formatMm(double value) {
            return String.format(Locale.US, "%.2fmm", RangesKt.coerceIn(value, 0.0, 100.0));
        }

        // Rethrows the checked exception unchanged.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /** A validated PDF request: file name, print attributes, optional page CSS and save mode. */
    public static final class PrintJob {
        public final String fileName;
        public final PrintAttributes attributes;
        public final String css;
        public final String saveMode;

        public PrintJob(String fileName, PrintAttributes attributes, String css, String saveMode) {
            this.fileName = fileName;
            this.attributes = attributes;
            this.css = css;
            this.saveMode = saveMode;
        }
    }

    /**
     * Writes a job out to a PDF file through the WebView's {@link PrintDocumentAdapter},
     * first deleting files older than an hour from the output directory.
     */
    public final void printToFile(WebView view, PrintJob job, String id, String url) {
        String fileName = job.fileName;
        File directory = new File(activity.getCacheDir(), "appmint_pdf");
        directory.mkdirs();
        File[] stale = directory.listFiles();
        if (stale != null) {
            for (File old : stale) {
                if (System.currentTimeMillis() - old.lastModified() > DateUtils.HOUR_IN_MILLIS) {
                    old.delete();
                }
            }
        }
        File output = new File(directory, fileName);
        PrintDocumentAdapter adapter;
        try {
            adapter = view.createPrintDocumentAdapter(fileName);
        } catch (Exception exception) {
            String cause = exception.getMessage();
            reportResult(
                    id, PdfUtils.failure("failed", cause != null ? cause : "print adapter"));
            return;
        }
        AppMintPdfWriter.write(
                adapter,
                job.attributes,
                output,
                new PdfWriteCallback(url, view, this, id, job));
    }

    /**
     * Injects the job's {@code @page} rule into the page before printing. A job without
     * CSS has nothing to inject and prints at once.
     */
    public final void injectPageStyle(WebView view, PrintJob job, String id, boolean pageScaleShrinks) {
        String css = job.css;
        if (css == null) {
            printToFile(view, job, id, null);
            return;
        }
        view.evaluateJavascript(
                "(function(){var s=document.getElementById('__amPdfPage');if(!s){s=document.createElement('style');s.id='__amPdfPage';(document.head||document.documentElement).appendChild(s);}s.textContent=" + JSONObject.quote(css) + ";})()",
                new PageStyleCallback(this, view, job, id, pageScaleShrinks));
    }

    /** Parses the options into a print job, or reports why they are refused and returns null. */
    public final PrintJob parseOptions(String optionsJson, String callbackId) {
        // One PDF at a time: a second request fails at once.
        if (busy) {
            callback.invoke(callbackId, PdfUtils.failure("busy", "a PDF is already being made"));
            return null;
        }
        JSONObject options;
        try {
            // A blank options string stands for no options.
            options = new JSONObject(!StringsKt.isBlank(optionsJson) ? optionsJson : "{}");
        } catch (Exception malformedOptions) {
            callback.invoke(callbackId, PdfUtils.failure("bad-options", "options must be an object"));
            return null;
        }

        String pageSizeRaw = options.optString("pageSize", "");
        String pageSize = StringsKt.trim(pageSizeRaw == null ? "" : pageSizeRaw).toString().toLowerCase(Locale.ROOT);
        PrintAttributes.MediaSize baseSize;
        switch (pageSize) {
            case "":
            case "a4":
                baseSize = PrintAttributes.MediaSize.ISO_A4;
                break;
            case "letter":
                baseSize = PrintAttributes.MediaSize.NA_LETTER;
                break;
            case "legal":
                baseSize = PrintAttributes.MediaSize.NA_LEGAL;
                break;
            case "a3":
                baseSize = PrintAttributes.MediaSize.ISO_A3;
                break;
            case "a5":
                baseSize = PrintAttributes.MediaSize.ISO_A5;
                break;
            default:
                baseSize = null;
                break;
        }
        if (baseSize == null) {
            callback.invoke(
                    callbackId,
                    PdfUtils.failure("bad-options", "pageSize must be A4, Letter, Legal, A3 or A5"));
            return null;
        }

        String saveRaw = options.optString("save", "");
        String save = StringsKt.trim(saveRaw == null ? "" : saveRaw).toString().toLowerCase(Locale.ROOT);
        String saveMode;
        switch (save) {
            case "":
            case "downloads":
            case "download":
                saveMode = "downloads";
                break;
            case "share":
                saveMode = "share";
                break;
            case "base64":
                saveMode = "base64";
                break;
            default:
                saveMode = null;
                break;
        }
        if (saveMode == null) {
            callback.invoke(
                    callbackId,
                    PdfUtils.failure("bad-options", "save must be 'downloads', 'share' or 'base64'"));
            return null;
        }

        boolean landscape = options.optBoolean("landscape", false);

        PrintAttributes.MediaSize effectivePageSize = landscape
                ? baseSize.asLandscape()
                : baseSize.asPortrait();
        PrintAttributes.Builder printAttributes = new PrintAttributes.Builder()
                .setMediaSize(effectivePageSize)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR);
        PrintAttributes attributes = printAttributes.build();

        // The app's name is the fallback file name.
        String appName = activity.getApplicationInfo()
                .loadLabel(activity.getPackageManager())
                .toString();

        // Busy until the result is reported.
        busy = true;

        String fileName = options.optString("fileName", "");
        String raw = fileName != null ? fileName : "";
        String afterSlash = StringsKt.substringAfterLast(raw, '/', raw);
        String baseName = StringsKt.substringAfterLast(afterSlash, '\\', afterSlash);
        String sanitized =
                java.util.regex.Pattern.compile("[\\u0000-\\u001f:*?\"<>|]")
                        .matcher(baseName)
                        .replaceAll("_");
        String trimmed = StringsKt.trim(sanitized).toString();
        String resolvedName = StringsKt.trimEnd(trimmed, '.');
        if (StringsKt.isBlank(resolvedName)) {
            resolvedName =
                    java.util.regex.Pattern.compile("[\\u0000-\\u001f/\\\\:*?\"<>|]")
                            .matcher(appName)
                            .replaceAll("_");
            String trimmedFallback = StringsKt.trim(resolvedName).toString();
            if (StringsKt.isBlank(trimmedFallback)) {
                trimmedFallback = "document";
            }
            resolvedName = trimmedFallback;
        }
        String lower = resolvedName.toLowerCase(Locale.ROOT);
        if (!StringsKt.endsWith(lower, ".pdf", false)) {
            resolvedName = resolvedName + ".pdf";
        }
        // The name is capped at 120 characters, cut before its .pdf extension.
        resolvedName =
                StringsKt.take(
                        resolvedName.substring(0, resolvedName.length() - 4),
                        116) + resolvedName.substring(resolvedName.length() - 4);

        // Margins, in millimetres, become a CSS @page rule the renderer applies itself.
        String css = null;
        if (options.has("margins") && !options.isNull("margins")) {
            JSONObject margins = options.optJSONObject("margins");
            if (margins != null) {
                String top = PdfUtils.formatMm(margins.optDouble("top", 0));
                String right = PdfUtils.formatMm(margins.optDouble("right", 0));
                String bottom = PdfUtils.formatMm(margins.optDouble("bottom", 0));
                String left = PdfUtils.formatMm(margins.optDouble("left", 0));
                css = "@page{margin:" + top + " " + right + " " + bottom + " " + left + "}";
            } else {
                double margin = options.optDouble("margins", Double.NaN);
                if (!Double.isNaN(margin)) {
                    css = "@page{margin:" + PdfUtils.formatMm(margin) + "}";
                }
            }
        }

        return new PrintJob(resolvedName, attributes, css, saveMode);
    }
}
