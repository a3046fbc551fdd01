package app.core;

import kotlin.collections.SetsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/** Crash and ANR reports: building one, and reading the pending list that CrashUploader sends. */
public final class CrashReports {
    /** The keys a stored report keeps. */
    public static final Set<String> fields = SetsKt.setOf("id", "kind", "message", "stack", "cause", "time", "fatal", "device", "metadata", "fingerprint");

    private CrashReports() {
    }

    /** One report; fingerprint is the same for the same kind and stack, so repeats can be told apart. */
    public static final class Report {
        public final JSONObject json;
        public final String fingerprint;

        Report(JSONObject json) {
            this.json = json;
            this.fingerprint = json.optString("fingerprint");
        }
    }

    public static Report buildReport(String kind, String message, String stack, String cause, long timeMillis, JSONObject device, JSONObject metadata) throws JSONException {
        String fingerprint = UUID.nameUUIDFromBytes((kind + "\n" + stack).getBytes(StandardCharsets.UTF_8)).toString();
        return new Report(new JSONObject().put("id", UUID.randomUUID().toString()).put("kind", kind).put("message", message)
                .put("stack", stack).putOpt("cause", cause).put("time", timeMillis).put("device", device)
                .put("metadata", metadata).put("fingerprint", fingerprint));
    }

    /** The reports in a pending.json text; null (no file) gives none. */
    public static List<Report> parse(String content) throws JSONException {
        List<Report> reports = new ArrayList<>();
        JSONArray array = content == null ? new JSONArray() : new JSONArray(content);
        for (int i = 0; i < array.length(); i++) {
            JSONObject stored = array.getJSONObject(i);
            JSONObject report = new JSONObject();
            for (String field : fields) {
                report.putOpt(field, stored.opt(field));
            }
            reports.add(new Report(report));
        }
        return reports;
    }
}
