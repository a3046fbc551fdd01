/*
 * Carries an ad-check nonce and reply package from one intent to another, and broadcasts JSON
 * reports of ad load results to the reply package. Callers create one AdResult per ad format and
 * keep the entries in a pending list and a formats list. Load outcomes go through recordSuccess or
 * recordFailure, which mark an entry finished and then ask sendReportIfDone whether all pending
 * entries are finished. A FlagHolder shared by one run stops a second "done" report. Every report
 * passes through sendReport, which drops it unless the reply package is in allowedReplyPackages.
 */
package com.dorletec.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

import app.core.FlagHolder;
import app.core.JsonObjects;

/**
 * Reports ad load results for an ad check run. When the app is launched with a nonce and a reply
 * package, the per-format results are broadcast back to that package, tagged with the nonce.
 */
public final class AdCheck {

    // Only these packages may receive the report.
    public static final Set<String> allowedReplyPackages =
            SetsKt.setOf(new String[]{"com.freewebtoapk", "com.appmint.ai"});

    /**
     * The nonce is copied only when it is present and not blank. The reply package is copied only
     * together with a usable nonce, so out never gets a reply target without a nonce.
     */
    public static void copyCheckExtras(Intent in, Intent out) {
        if (in == null) return;
        String nonce = in.getStringExtra("appmint_ad_check");
        if (nonce == null || StringsKt.isBlank(nonce)) return;
        out.putExtra("appmint_ad_check", nonce);
        String replyTo = in.getStringExtra("appmint_ad_check_reply");
        if (replyTo != null) out.putExtra("appmint_ad_check_reply", replyTo);
    }

    /**
     * Static and not reset anywhere in this class, so reportStatus sends at most one status report
     * per process. It is separate from the FlagHolder that guards the done report.
     */
    public static boolean reported = false;

    // Sends a single status report without any format results.
    public static void reportStatus(Activity ctx, String status) {
        try {
            Intent in = ctx.getIntent();
            if (in == null) return;
            String nonce = in.getStringExtra("appmint_ad_check");
            if (nonce == null || StringsKt.isBlank(nonce)) return;
            if (reported) return;
            // Set before the report is built, so a failure while building or sending still counts
            // as reported and is not retried.
            reported = true;
            // Status reports carry an empty formats array and testDevice false; the done report
            // sets testDevice true.
            JSONObject report = JsonObjects.of("status", status)
                    .put("formats", new JSONArray()).put("testDevice", false);
            sendReport(ctx, in, report);
        } catch (Throwable t) {
            // sneakyThrow rethrows the original throwable unchanged without declaring it. The
            // throw keyword here only satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(t);
        }
    }

    /**
     * One format's outcome. It starts as result "timeout" with code -1 and an empty message, and
     * those values are what a forced report sends for an entry that never got a callback.
     */
    public static final class AdResult {
        public final String type;
        public final String unit;
        public boolean finished;
        public String result;
        public int code;
        public String message;
        public long elapsedMs;

        public AdResult(String type, String unit) {
            this.type = type;
            this.unit = unit;
            this.result = "timeout";
            this.code = -1;
            this.message = "";
        }
    }

    public static void recordSuccess(
            AdResult r, long startTime, FlagHolder state,
            ArrayList<AdResult> pending, Activity ctx,
            Intent in, ArrayList<AdResult> formats) {
        // A repeat callback for the same entry is ignored, so the first outcome and its timing are
        // kept.
        if (r.finished) {
            return;
        }

        r.finished = true;
        r.result = "ok";
        r.elapsedMs = System.currentTimeMillis() - startTime;
        // Each completion re-checks the whole pending list. With two entries, the first completion
        // returns without sending, and the second one sends.
        sendReportIfDone(state, pending, ctx, in, formats, false);
    }

    public static void recordFailure(
            AdResult r, long startTime, FlagHolder state,
            ArrayList<AdResult> pending, Activity ctx,
            Intent in, ArrayList<AdResult> formats,
            LoadAdError e) {
        if (r.finished) {
            return;
        }

        r.finished = true;
        r.result = LoadError.Companion.describe(e.getCode());
        r.code = e.getCode();
        // The message is cut to at most 200 characters; a shorter message is kept whole.
        r.message = StringsKt.take(e.getMessage(), 200);
        r.elapsedMs = System.currentTimeMillis() - startTime;
        sendReportIfDone(state, pending, ctx, in, formats, false);
    }

    /**
     * Sends the "done" report once, when every pending entry has finished; an empty pending list
     * sends at once. With force the finished check is skipped, and unfinished entries go out
     * as "timeout". state.enabled marks the report as already sent.
     */
    public static void sendReportIfDone(
            FlagHolder state, ArrayList<AdResult> pending, Activity ctx,
            Intent in, ArrayList<AdResult> formats, boolean force) {
        try {
            // The flag is tested and set only here, so the first call to pass the checks sends,
            // and every later call returns at once.
            if (state.enabled) return;
            if (!force) {
                if (!pending.isEmpty()) {
                    for (AdResult adResult : pending) {
                        if (!adResult.finished) return;
                    }
                }
            }
            // Set before the JSON is built, so a failure below still blocks any later report for
            // this run.
            state.enabled = true;
            JSONObject report = new JSONObject()
                    .put("status", "done").put("testDevice", true);
            JSONArray arr = new JSONArray();
            // The report lists formats, not pending. When the report is forced, unfinished entries
            // go out with their initial timeout values.
            for (AdResult adResult : formats) {
                arr.put(new JSONObject().put("type", adResult.type)
                        .put("unit", adResult.unit)
                        .put("result", adResult.result)
                        .put("code", adResult.code)
                        .put("message", adResult.message)
                        .put("ms", adResult.elapsedMs));
            }
            report.put("formats", arr);
            sendReport(ctx, in, report);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void sendReport(
            Context ctx, Intent in,
            JSONObject report) {
        // A missing reply extra becomes an empty string, which is not in the allowed set, so the
        // report is logged and dropped.
        String reply = in.getStringExtra("appmint_ad_check_reply");
        if (reply == null) reply = "";
        if (!allowedReplyPackages.contains(reply)) {
            Log.w("AdCheck", "reply package not allowed: ".concat(reply));
            return;
        }
        // setPackage limits delivery to the reply package. The body extra holds the report as a
        // JSON string.
        Intent out = new Intent("com.dorletec.APPMINT_AD_CHECK")
                .setPackage(reply)
                .putExtra("nonce", in.getStringExtra("appmint_ad_check"))
                .putExtra("package", ctx.getPackageName())
                .putExtra("body", report.toString());
        // A failed broadcast is only logged, and any sent flags that the caller set stay set.
        try {
            ctx.sendBroadcast(out);
            report.optString("status");
        } catch (Throwable t) {
            Log.w("AdCheck", "report failed: " + t.getMessage());
        }
    }

    // Uppercase MD5 hex of the trimmed input; null when it is empty or only zeros and dashes.
    public static String md5Hex(String input) throws IOException, NoSuchAlgorithmException {
        // Null counts as empty. Trimming happens before both the zero check and the hashing, so
        // surrounding spaces do not change the result.
        String s = input != null ? StringsKt.trim(input).toString() : null;
        if (s == null) s = "";
        if (s.length() != 0) {
            // The scan stops at the first character that is neither '0' nor '-', and then the
            // whole trimmed string is hashed. So "00-00" gives null, while "00-1" is hashed.
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c != '0' && c != '-') {
                    // The UTF-8 bytes are hashed, and each of the 16 digest bytes becomes two
                    // uppercase hex digits, for 32 characters.
                    byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(kotlin.text.Charsets.UTF_8));
                    StringBuilder builder = new StringBuilder();
                    for (byte b : digest) {
                        builder.append(String.format("%02X", b));
                    }
                    return builder.toString();
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
