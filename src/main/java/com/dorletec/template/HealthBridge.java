/*
 * Backs the health JavaScript API for the app's pages. It holds the injected script that builds
 * window.AppMint.health on top of the native window.DorleTec methods, plus helpers that build JSON
 * replies. checkAvailability runs the access check first, then turns the config, the OS version
 * and the Health Connect status into a status code with a message, and returns null when health
 * data is usable. permissionResult splits requested type ids into granted and denied lists for
 * read and write. Error replies use the {ok:false, code, message} shape, the same shape as the
 * script's own failure fallback.
 */
package com.dorletec.template;

import android.app.Activity;
import android.os.Build;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import org.json.JSONArray;
import org.json.JSONObject;

import app.core.AccessCheck;
import app.core.AccessGate;
import app.core.Availability;
import kotlin.jvm.functions.Function1;
import app.core.HealthStore;
import app.core.ReadPermissionOf;
import app.core.Pair;
import app.core.WritePermissionOf;

/**
 * Health Connect bridge for the app's own pages: availability checks, permission results and the
 * injected JavaScript API.
 */
public final class HealthBridge {
    public static final HealthUtils helpers = new HealthUtils();

    /**
     * The script exits early when the native bridge lacks healthIsAvailable or when AppMint.health
     * already exists, so a second injection changes nothing. Each call stores its Promise resolver
     * in window.__appmintReplies under a random id and passes that id to the native method. If the
     * native call throws, the promise resolves at once with code failed. Date values in start,
     * end, time, samples and stages become epoch milliseconds before being JSON-encoded.
     */
    public static final String healthBridgeScript = "(function(){\n" +
            "  var W = window.DorleTec;\n" +
            "  if (!W || typeof W.healthIsAvailable !== 'function') return;\n" +
            "  var A = window.AppMint = window.AppMint || {};\n" +
            "  if (A.health) return;\n" +
            "  var R = window.__appmintReplies = window.__appmintReplies || {};\n" +
            "  function call(fn){\n" +
            "    return new Promise(function(resolve){\n" +
            "      var id = 'health_' + Math.random().toString(36).slice(2) + Date.now();\n" +
            "      R[id] = resolve;\n" +
            "      try { fn(id); } catch (e) { delete R[id]; resolve({ ok:false, code:'failed', message:String(e) }); }\n" +
            "    });\n" +
            "  }\n" +
            "  function t(v){ return v instanceof Date ? v.getTime() : v; }\n" +
            "  A.health = {\n" +
            "    types: ['steps', 'distance', 'calories', 'heartRate', 'sleep', 'weight', 'exercise'],\n" +
            "    isAvailable: function(){ return call(function(id){ W.healthIsAvailable(id); }); },\n" +
            "    requestPermissions: function(req){ return call(function(id){ W.healthRequestPermissions(JSON.stringify(req || {}), id); }); },\n" +
            "    read: function(type, options){\n" +
            "      var o = Object.assign({}, options || {});\n" +
            "      o.start = t(o.start); o.end = t(o.end);\n" +
            "      return call(function(id){ W.healthRead(String(type), JSON.stringify(o), id); });\n" +
            "    },\n" +
            "    write: function(type, records){\n" +
            "      var list = (Array.isArray(records) ? records : [records]).map(function(r){\n" +
            "        var c = Object.assign({}, r || {});\n" +
            "        ['start', 'end', 'time'].forEach(function(k){ if (k in c) c[k] = t(c[k]); });\n" +
            "        if (Array.isArray(c.samples)) c.samples = c.samples.map(function(s){ return Object.assign({}, s, { time: t(s.time) }); });\n" +
            "        if (Array.isArray(c.stages)) c.stages = c.stages.map(function(s){ return Object.assign({}, s, { start: t(s.start), end: t(s.end) }); });\n" +
            "        return c;\n" +
            "      });\n" +
            "      return call(function(id){ W.healthWrite(String(type), JSON.stringify(list), id); });\n" +
            "    },\n" +
            "    openHealthConnect: function(){ return call(function(id){ W.healthOpen(id); }); }\n" +
            "  };\n" +
            "})();";
    /**
     * A supervisor job on the main dispatcher, so one failed child coroutine does not cancel the
     * others.
     */
    public final CoroutineScope scope;
    public final AppConfig config;
    public final AccessCheck accessCheck;
    public final AccessGate gate;
    public final Activity activity;
    public final HealthStore healthStore;
    public Object writeResult;
    public String lastStatus;
    public Object readResult;

    public HealthBridge(Activity host, AppConfig cfg, AccessCheck accessCheck,
                        AccessGate gate, HealthStore store) {
        this.activity = host;
        this.config = cfg;
        this.accessCheck = accessCheck;
        this.gate = gate;
        this.healthStore = store;
        this.scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
        // Both results start as the same empty list rather than null.
        this.writeResult = this.readResult = CollectionsKt.emptyList();
    }

    // Splits the requested read and write types into granted and denied by their permission names.
    public static final JSONObject permissionResult(HealthBridge bridge, Set<String> granted,
                                                    List<String> readTypes, List<String> writeTypes) {
        // Ids that HealthTypes does not know are dropped in partition, so they appear in neither
        // the granted nor the denied lists.
        try {
            Pair<List<HealthTypes.Type>, List<HealthTypes.Type>> read =
                    partition(granted, readTypes, new ReadPermissionOf(2));
            Pair<List<HealthTypes.Type>, List<HealthTypes.Type>> write =
                    partition(granted, writeTypes, new WritePermissionOf(1));
            // The reply has ok true plus granted.read, granted.write, denied.read and
            // denied.write, each an array of type ids in request order.
            return new JSONObject().put("ok", true)
                    .put("granted", new JSONObject()
                            .put("read", new JSONArray(typeIds(read.first)))
                            .put("write", new JSONArray(typeIds(write.first))))
                    .put("denied", new JSONObject()
                            .put("read", new JSONArray(typeIds(read.second)))
                            .put("write", new JSONArray(typeIds(write.second))));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static ArrayList<String> typeIds(List<HealthTypes.Type> types) {
        ArrayList<String> ids = new ArrayList<>(types.size());
        for (HealthTypes.Type type : types) {
            ids.add(type.id);
        }
        return ids;
    }

    // Known types whose permission is in the granted set come first, the rest second.
    public static final Pair<List<HealthTypes.Type>, List<HealthTypes.Type>> partition(
            Set<String> granted, List<String> ids,
            Function1<? super HealthTypes.Type, String> permissionOf) {
        // The first pass resolves ids to known types and drops unknown ones. Duplicate ids stay
        // duplicated.
        ArrayList<HealthTypes.Type> types = new ArrayList<>();
        for (String id : ids) {
            HealthTypes.Type type = HealthTypes.byId(id);
            if (type != null) {
                types.add(type);
            }
        }
        ArrayList<HealthTypes.Type> matched = new ArrayList<>();
        ArrayList<HealthTypes.Type> missing = new ArrayList<>();
        for (HealthTypes.Type type : types) {
            // If steps and weight are known types, granted holds only the steps permission, and
            // ids is [steps, weight, bogus], then matched is [steps], missing is [weight], and
            // bogus is gone.
            if (granted.contains(permissionOf.invoke(type))) {
                matched.add(type);
            } else {
                missing.add(type);
            }
        }
        return new Pair<>(matched, missing);
    }

    // Strings of the array under the key, or an empty list when there is none.
    public static final List stringList(String key, JSONObject json) {
        // optJSONArray gives null both when the key is missing and when its value is not an array.
        // optString turns each element into text, so numbers come back as strings.
        JSONArray array = json.optJSONArray(key);
        ArrayList<String> list;
        if (array != null) {
            list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } else {
            list = null;
        }
        // A missing array gives Kotlin's immutable empty list, while a present array gives a new
        // mutable list.
        if (list == null) {
            return CollectionsKt.emptyList();
        }
        return list;
    }

    public final JSONObject checkAvailability() {
        // The access check runs before any status lookup, so a blocked page learns nothing about
        // availability.
        boolean allowed = accessCheck.invoke();
        if (!allowed) {
            return HealthUtils.errorJson("blocked",
                    "Health data is only available to the app's own pages");
        }
        String status = availabilityStatus();
        // Null means usable. Any other status becomes an error reply, and an unrecognised status
        // gets the not-installed text.
        return (status.equals("available")) ? null : HealthUtils.errorJson(status, switch (status) {
            case "update_required" -> "Health Connect must be updated first";
            case "not_installed" -> "Health Connect is not installed";
            case "disabled" -> "Health data is not enabled in this app's build";
            case "unsupported" -> "Health Connect needs Android 8.0 or later";
            default -> "Health Connect is not installed";
        });
    }

    public final String availabilityStatus() {
        // A build with health disabled reports "disabled" even when Health Connect is present,
        // because this check runs first.
        if (!config.healthEnabled) {
            return "disabled";
        }
        // Android 8.0 (O) is the minimum, matching the "unsupported" message.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return "unsupported";
        }
        // Status 3 maps to available and 2 to update_required; every other value is treated as not
        // installed.
        switch (Availability.Checker.status(activity)) {
            case 3:
                return "available";
            case 2:
                return "update_required";
            default:
                return "not_installed";
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class HealthUtils {
        public static JSONObject errorJson(String code, String message) {
            try {
                return new JSONObject().put("ok", false).put("code", code).put("message", message);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        public static String getScript() {
            return HealthBridge.healthBridgeScript;
        }

        /**
         * Accepts epoch milliseconds (a number or a numeric string), an ISO-8601 instant or an
         * ISO-8601 date-time with an offset; anything else gives null.
         */
        public static Instant parseInstant(Object value) {
            // Both Java null and JSONObject.NULL count as absent.
            if (value == null || value.equals(JSONObject.NULL)) return null;
            // longValue drops the fraction, so 1500.9 becomes 1500 ms.
            if (value instanceof Number) return Instant.ofEpochMilli(((Number) value).longValue());
            if (value instanceof String) {
                String s = StringsKt.trim((String) value).toString();
                // Numeric text is read as a double first, so "1.7e12" and "1700000000000" give the
                // same instant. Non-numeric text falls through to ISO parsing.
                Number ms = StringsKt.toDoubleOrNull(s);
                if (ms != null) {
                    Instant instant = Instant.ofEpochMilli(ms.longValue());
                    if (instant != null) return instant;
                }
                Instant parsed;
                try {
                    parsed = Instant.parse(StringsKt.trim((String) value).toString());
                } catch (Throwable ignored) {
                    parsed = null;
                }
                if (parsed == null) {
                    try {
                        // Text that Instant.parse rejects gets a second try as an offset
                        // date-time.
                        parsed = OffsetDateTime.parse(StringsKt.trim((String) value).toString()).toInstant();
                    } catch (Throwable ignored) {
                        parsed = null;
                    }
                }
                // Null when neither parser accepts the text, so a date-time with no offset or zone
                // gives null.
                return parsed;
            }
            // Any other type, such as a boolean or a JSON object, gives null.
            return null;
        }
    }
}
