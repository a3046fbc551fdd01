/*
 * Keeps crash reports that still wait to be sent as one JSON array in pending.json, inside a
 * crash_reports folder of the app's files directory, and posts batches of them over HTTP. store
 * appends a report and deleteSent removes the sent ones by id. Both hold LOCK for the whole
 * read-modify-write, so neither can drop a report the other just wrote. upload only sends and
 * returns the status and never touches the file. Removing what was sent is a separate deleteSent
 * call with the same batch.
 */
package app.core;

import android.content.Context;

import com.dorletec.template.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** Stores pending crash reports in pending.json and posts them to the crash endpoint (setting crash_endpoint). */
public final class CrashUploader {
    /** Held while pending.json is read or written. */
    public static final Object LOCK = new Object();

    private CrashUploader() {
    }

    public static File storageDir(Context ctx) {
        File dir = new File(ctx.getFilesDir(), "crash_reports");
        // This runs on every call, so the first store finds a folder to write pending.json into.
        // The result of mkdirs is ignored, and a folder that already exists is fine.
        dir.mkdirs();
        return dir;
    }

    /** Posts the batch as {"reports": [...]} and gives the HTTP status. */
    public static int upload(Context ctx, List<CrashReports.Report> batch) throws IOException, JSONException {
        JSONArray reports = new JSONArray();
        for (CrashReports.Report report : batch) {
            reports.put(report.json);
        }
        // The endpoint URL is read again from the app config on every upload.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.from(ctx).getCrashEndpoint()).openConnection();
        try {
            // Connecting and reading each give up after 15000 ms (15 seconds) with an IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The stream is closed before getResponseCode. The body is one UTF-8 JSON object that
            // wraps the whole batch.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new JSONObject().put("reports", reports).toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection returns 4xx and 5xx codes here instead of throwing, so the caller
            // has to check the number itself.
            return connection.getResponseCode();
        } finally {
            // Runs on success and on exception alike, so the connection is released either way.
            connection.disconnect();
        }
    }

    /** Removes the sent reports from pending.json; reports stored meanwhile stay. */
    public static void deleteSent(Context ctx, List<CrashReports.Report> sent) throws JSONException {
        // Reports are matched by their id field only. Two report objects with the same id count as
        // the same report.
        Set<String> ids = new HashSet<>();
        for (CrashReports.Report report : sent) {
            ids.add(report.json.optString("id"));
        }
        // The file is read again under the lock, so reports stored after the batch was taken are
        // kept.
        synchronized (LOCK) {
            List<CrashReports.Report> pending = readPending(ctx);
            JSONArray kept = new JSONArray();
            for (CrashReports.Report report : pending) {
                if (!ids.contains(report.json.optString("id"))) {
                    kept.put(report.json);
                }
            }
            // Rewrites the whole file with the reports that remain. If none remain, the file holds
            // an empty array.
            FilesKt.writeText(pendingFile(ctx), kept.toString(), Charsets.UTF_8);
        }
    }

    /** Adds a report to pending.json. */
    static void store(Context ctx, CrashReports.Report report) throws JSONException {
        // This is the same lock that deleteSent holds, so a store that overlaps a delete waits,
        // and its report survives the rewrite.
        synchronized (LOCK) {
            JSONArray pending = new JSONArray();
            for (CrashReports.Report stored : readPending(ctx)) {
                pending.put(stored.json);
            }
            // The new report goes after all stored ones, and the whole file is rewritten.
            FilesKt.writeText(pendingFile(ctx), pending.put(report.json).toString(), Charsets.UTF_8);
        }
    }

    private static File pendingFile(Context ctx) {
        return new File(storageDir(ctx), "pending.json");
    }

    private static List<CrashReports.Report> readPending(Context ctx) throws JSONException {
        File file = pendingFile(ctx);
        // A missing file is passed as null, which parse turns into an empty list. Text that is not
        // a JSON array of objects throws JSONException to the caller.
        return CrashReports.parse(file.exists() ? FilesKt.readText(file, Charsets.UTF_8) : null);
    }
}
