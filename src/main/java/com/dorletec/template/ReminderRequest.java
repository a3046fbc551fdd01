/*
 * Turns a reminder's options JSON into an immutable record. The nested parser reads one trigger
 * time from several possible keys and strips the timing, repeat and days keys. It resolves the day
 * list through ReminderSchedule and keeps every other key as the optionsJson string. Any input it
 * cannot use yields null rather than an exception.
 */
package com.dorletec.template;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;

/**
 * A parsed reminder: its trigger time, repeat rule, days, remaining options as JSON, sound and alarm flag.
 */
public record ReminderRequest(long atMillis, String repeat, List<Integer> days, String optionsJson,
                              String sound, boolean alarm) {
    public ReminderRequest(long atMillis, String repeat, List<Integer> days, String optionsJson, String sound, boolean alarm) {
        // Only days is null-checked here; the other reference fields are stored as given.
        Intrinsics.checkNotNullParameter(days, "days");
        this.atMillis = atMillis;
        this.repeat = repeat;
        this.days = days;
        this.optionsJson = optionsJson;
        this.sound = sound;
        this.alarm = alarm;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiply-by-31 scheme in declaration order, with
        // alarm added last.
        int result = ((((Long.hashCode(atMillis) * 31 + repeat.hashCode()) * 31 + days.hashCode()) * 31
                + optionsJson.hashCode()) * 31 + sound.hashCode()) * 31;
        return Boolean.hashCode(alarm) + result;
    }

    @Override
    public String toString() {
        return "ReminderRequest(at=" + atMillis + ", repeat=" + repeat + ", days=" + days + ", optionsJson=" + optionsJson
                + ", sound=" + sound + ", alarm=" + alarm + ")";
    }

    public static final class ReminderRequestParser {
        /**
         * Returns null when optionsJson is not a JSON object, when no positive trigger time is
         * found, or when a weekdays rule has an invalid days value.
         */
        public static ReminderRequest parse(long nowMillis, String optionsJson) {
            JSONObject options;
            try {
                options = new JSONObject(optionsJson);
            } catch (Exception exception) {
                return null;
            }
            long at;
            // Keys are tried in the order at, triggerAt, triggerAtMillis, inSeconds, and only the
            // first present one counts. A present "at" holding text therefore gives 0 and rejects
            // the request even if triggerAt is also set.
            if (options.has("at")) {
                at = options.optLong("at");
            } else if (options.has("triggerAt")) {
                at = options.optLong("triggerAt");
            } else if (options.has("triggerAtMillis")) {
                // This key is read as a string and parsed, so a value that does not parse as a
                // whole long falls back to 0 and rejects the request.
                Long parsed = StringsKt.toLongOrNull(options.optString("triggerAtMillis"));
                at = parsed != null ? parsed : 0L;
            } else if (options.has("inSeconds")) {
                // Relative trigger: with nowMillis 10000 and inSeconds 5, at becomes 15000.
                at = nowMillis + options.optLong("inSeconds") * 1000L;
            } else {
                at = 0L;
            }
            if (0 < at) {
                // Removing the timing keys leaves optionsJson holding only the caller's remaining
                // options.
                options.remove("at");
                options.remove("triggerAt");
                options.remove("triggerAtMillis");
                options.remove("inSeconds");
                // The raw repeat text is kept in the record; it is normalized only for the
                // weekdays test below.
                String repeat = options.optString("repeat", "none");
                if (StringsKt.isBlank(repeat)) repeat = "none";
                options.remove("repeat");
                List<Integer> days;
                if (ReminderSchedule.normalizeRepeat(repeat).equals("weekdays")) {
                    days = ReminderSchedule.parseDays(options.opt("days"));
                    // A days value that parseDays rejects fails the whole request.
                    if (days == null) return null;
                } else days = ReminderSchedule.weekdays;
                options.remove("days");
                // sound comes back as an empty string when absent. sound and alarm are read but
                // not removed, so they also stay inside optionsJson.
                return new ReminderRequest(at, repeat, days,
                        options.toString(), options.optString("sound"),
                        options.optBoolean("alarm", false));
            }
            return null;
        }

    }
}
