/*
 * Works out reminder fire times in a given time zone. Wall holds the clock and calendar fields a
 * reminder recurs at, read from JSON by WallTimeParser with each field clamped to its range.
 * nextOccurrence normalizes the repeat text and handles minutely and hourly rules by fixed steps.
 * Calendar rules are handled by scanning day, month or year candidates from noon and stamping the
 * wall time onto each. parseDays and normalizeRepeat also serve the request parser when it
 * validates input.
 */
package com.dorletec.template;

import android.text.format.DateUtils;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.ArraysKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

/**
 * Computes the next fire time of a reminder from its trigger time, its {@code repeat} rule and the
 * wall-clock fields it recurs at.
 */
public final class ReminderSchedule {

    /**
     * The wall-clock fields a recurrence steps from.
     */
    public static final class Wall {
        public final int hour;        // 0-23
        public final int minute;
        public final int second;
        public final int dayOfMonth;  // 1-31
        public final int month;       // Calendar.JANUARY == 0
        public final int dayOfWeek;   // ISO: 1=Mon..7=Sun, used by weekly

        public Wall(int hour, int minute, int second, int dayOfMonth, int month, int dayOfWeek) {
            this.hour = hour;
            this.minute = minute;
            this.second = second;
            this.dayOfMonth = dayOfMonth;
            this.month = month;
            this.dayOfWeek = dayOfWeek;
        }

        @Override
        public final int hashCode() {
            // Folds the six fields with the usual multiply-by-31 scheme, consistent with equals
            // comparing the same six fields.
            int result = Integer.hashCode(hour) * 31;
            int withMinute = (result + Integer.hashCode(minute)) * 31;
            int withSecond = (withMinute + Integer.hashCode(second)) * 31;
            int withDayOfMonth = (withSecond + Integer.hashCode(dayOfMonth)) * 31;
            int withMonth = (withDayOfMonth + Integer.hashCode(month)) * 31;
            return Integer.hashCode(dayOfWeek) + withMonth;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Wall)) {
                return false;
            }
            Wall other = (Wall) o;
            if (hour != other.hour) {
                return false;
            }
            if (minute != other.minute) {
                return false;
            }
            if (second != other.second) {
                return false;
            }
            if (dayOfMonth != other.dayOfMonth) {
                return false;
            }
            if (month != other.month) {
                return false;
            }
            return dayOfWeek == other.dayOfWeek;
        }

        @Override
        public final String toString() {
            return "Wall(hour=" + hour + ", minute=" + minute + ", second=" + second + ", dayOfMonth=" + dayOfMonth
                    + ", month=" + month + ", dayOfWeek=" + dayOfWeek + ")";
        }

        /** Reads the wall-clock fields from the keys h, m, s, dom, mon and dow, each clamped to its range. */
        public static final class WallTimeParser {
            public static Wall parse(JSONObject json) {
                // A missing "h" key means there is no wall time at all, so the caller gets null.
                if (json == null || !json.has("h")) return null;
                // Missing keys default to 0, except dom and dow, which default to 1. Out-of-range
                // values are clamped, so h 25 becomes 23 and dow 0 becomes 1.
                return new Wall(
                        RangesKt.coerceIn(json.optInt("h"), 0, 23),
                        RangesKt.coerceIn(json.optInt("m"), 0, 59),
                        RangesKt.coerceIn(json.optInt("s"), 0, 59),
                        RangesKt.coerceIn(json.optInt("dom", 1), 1, 31),
                        RangesKt.coerceIn(json.optInt("mon"), 0, 11),
                        RangesKt.coerceIn(json.optInt("dow", 1), 1, 7));
            }
        }
    }

    /**
     * ISO numbering as returned by isoDayOfWeek, so 1 to 5 is Monday to Friday. It also serves as
     * the fallback day list wherever no days are given.
     */
    public static final List<Integer> weekdays = CollectionsKt.listOf(1, 2, 3, 4, 5); //Mon-Fri


    /**
     * Holds the calendar-based rule names; minutely and hourly are not among them.
     */
    public static final Set<String> repeatValues = SetsKt.setOf("daily", "weekly", "weekdays", "monthly", "yearly");

    /**
     * Only the time of day changes and milliseconds are zeroed; the date fields are left for the
     * caller to set first.
     */
    public static void applyWallTime(java.util.Calendar calendar, Wall wall) {
        calendar.set(java.util.Calendar.HOUR_OF_DAY, wall.hour);
        calendar.set(java.util.Calendar.MINUTE, wall.minute);
        calendar.set(java.util.Calendar.SECOND, wall.second);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
    }

    /**
     * Returns the next fire time after both {@code at} and {@code nowMillis} for the repeat rule,
     * {@code at} itself for "none" or for a minutely/hourly trigger that is still ahead, and one day
     * past the later of the two when no calendar candidate is found.
     */
    public static long nextOccurrence(
            long at, String repeatRaw, List<Integer> days, Wall wall, long nowMillis, TimeZone zone) {
        Intrinsics.checkNotNullParameter(days, "days");
        int dayOfMonth = wall.dayOfMonth;
        String normalized = normalizeRepeat(repeatRaw);
        String repeat = normalizeRepeat(normalized);
        // Minutely and hourly rules step by a fixed interval from at instead of using calendar
        // fields.
        long stepMillis = repeat.equals("minutely") ? DateUtils.MINUTE_IN_MILLIS :
                repeat.equals("hourly") ? DateUtils.HOUR_IN_MILLIS :
                        0;
        if (stepMillis > 0) {
            if (at > nowMillis) return at;
            // Jumps to the first step strictly after now: with at 0, now 150000 and a 60000 step,
            // 150000/60000 = 2, plus 1 gives 180000. A now of exactly 120000 also gives 180000.
            return at + ((nowMillis - at) / stepMillis + 1) * stepMillis;
        } else if (normalized.equals("none")) {
            return at;
        }
        // Candidates must be strictly later than both the stored trigger and the present.
        long floor = Math.max(at, nowMillis);

        java.util.Calendar calendar = java.util.Calendar.getInstance(zone);
        calendar.setTimeInMillis(floor);
        switch (normalized) {
            case "daily":
            case "weekly":
            case "weekdays": {
                // Daily accepts all seven ISO days and weekly only the wall's dayOfWeek. Weekdays
                // uses the given list, or Monday to Friday when that list is empty.
                Set<Integer> targetDays = normalized.equals("daily")
                        ? CollectionsKt.toSet(new IntProgression(1, 7, 1))
                        : normalized.equals("weekly")
                        ? SetsKt.setOf(wall.dayOfWeek)
                        : CollectionsKt.toSet(days.isEmpty() ? weekdays : days);
                // Nine days cover a full week and more, so a target weekday whose wall time
                // already passed today is found again seven days ahead.
                for (int daysAhead = 0; daysAhead < 9; daysAhead++) {
                    java.util.Calendar candidate = java.util.Calendar.getInstance(zone);
                    candidate.setTimeInMillis(floor);
                    // Step days from noon so a DST change does not move the candidate to another day.
                    candidate.set(java.util.Calendar.HOUR_OF_DAY, 12);
                    candidate.add(java.util.Calendar.DAY_OF_MONTH, daysAhead);
                    if (!targetDays.contains(isoDayOfWeek(candidate))) {
                        continue;
                    }
                    applyWallTime(candidate, wall);
                    // On the floor's own day the wall time may already be past; that candidate is
                    // skipped and the scan moves to the next day.
                    if (candidate.getTimeInMillis() > floor) {
                        return candidate.getTimeInMillis();
                    }
                }
                break;
            }
            case "monthly": {
                for (int monthsAhead = 0; monthsAhead < 25; monthsAhead++) {
                    java.util.Calendar candidate = java.util.Calendar.getInstance(zone);
                    candidate.setTimeInMillis(floor);
                    // Starting from day 1 at noon makes only the month move, and the target day is
                    // set afterwards.
                    candidate.set(java.util.Calendar.DAY_OF_MONTH, 1);
                    candidate.set(java.util.Calendar.HOUR_OF_DAY, 12);
                    candidate.add(java.util.Calendar.MONTH, monthsAhead);
                    // The day is capped at the month's length, so dom 31 lands on 30 April, or on
                    // 28 February in a non-leap year.
                    candidate.set(java.util.Calendar.DAY_OF_MONTH,
                            Math.min(dayOfMonth, candidate.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)));
                    applyWallTime(candidate, wall);
                    if (candidate.getTimeInMillis() > floor) {
                        return candidate.getTimeInMillis();
                    }
                }
                break;
            }
            case "yearly": {
                for (int yearsAhead = 0; yearsAhead < 9; yearsAhead++) {
                    java.util.Calendar candidate = java.util.Calendar.getInstance(zone);
                    candidate.setTimeInMillis(floor);
                    candidate.set(java.util.Calendar.DAY_OF_MONTH, 1);
                    candidate.set(java.util.Calendar.HOUR_OF_DAY, 12);
                    // Day 1 is pinned before the month is set, so a floor on the 31st cannot roll
                    // a 30-day target month over into the next one.
                    candidate.set(java.util.Calendar.MONTH, wall.month);
                    candidate.add(java.util.Calendar.YEAR, yearsAhead);
                    // Same cap as monthly: dom 29 with month 1 (February) gives the 28th in a
                    // non-leap year.
                    candidate.set(java.util.Calendar.DAY_OF_MONTH,
                            Math.min(dayOfMonth, candidate.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)));
                    applyWallTime(candidate, wall);
                    if (candidate.getTimeInMillis() > floor) {
                        return candidate.getTimeInMillis();
                    }
                }
                break;
            }
        }
        // Reached when no candidate fits, such as an empty target set in a weekly-type scan; the
        // result is one day past the floor.
        return floor + DateUtils.DAY_IN_MILLIS;
    }

    public static String normalizeRepeat(String raw) {
        // Trims and lowercases with Locale.ROOT, so " Daily " becomes "daily". null, blank or
        // unknown text maps to "none".
        String repeat = raw == null ? null : StringsKt.trim(raw).toString().toLowerCase(Locale.ROOT);
        switch (repeat == null ? "" : repeat) {
            case "minutely":
            case "hourly":
            case "daily":
            case "weekly":
            case "weekdays":
            case "monthly":
            case "yearly":
                return repeat;
            default:
                return "none";
        }
    }

    /**
     * Returns a sorted, duplicate-free list of ISO days 1 to 7, or null if any entry is invalid.
     */
    public static List<Integer> parseDays(Object o) {
        // A missing or JSON null value means the Monday to Friday default.
        if (o == null || o.equals(JSONObject.NULL)) return weekdays;
        JSONArray array = o instanceof JSONArray ? (JSONArray) o : null;
        // Any non-array value, such as a single number or a string, is rejected.
        if (array == null) return null;
        // An empty array also falls back to Monday to Friday rather than meaning no days.
        if (array.length() == 0) return weekdays;
        Integer[] integers = new Integer[0];
        Set<Integer> days = new TreeSet<>();
        ArraysKt.toCollection(integers, days);
        for (int dayIndex = 0, len = array.length(); dayIndex < len; dayIndex++) {
            Object value = array.opt(dayIndex);
            int day;
            if (value instanceof Number) {
                // Numbers must be whole: 3.0 gives 3, but 2.5 rejects the list.
                if (((Number) value).doubleValue() != ((Number) value).intValue()) return null;
                day = ((Number) value).intValue();
            } else if (value instanceof String) {
                // Numeric strings are trimmed and parsed, so " 3 " gives 3, while text that is not
                // an integer rejects the list.
                Integer parsed = StringsKt.toIntOrNull(StringsKt.trim((String) value).toString());
                if (parsed == null) return null;
                day = parsed;
            } else return null;
            // Keeps only ISO days 1 to 7; 0 or 8 rejects the whole list.
            if (1 > day || day >= 8) return null;
            days.add(day);
        }
        // The TreeSet sorts and removes duplicates, so [5, "1", 5] becomes [1, 5].
        return CollectionsKt.toList(days);
    }

    public static int isoDayOfWeek(java.util.Calendar calendar) {
        // Maps Calendar's Sunday=1..Saturday=7 to ISO Monday=1..Sunday=7: Sunday gives (1+5)%7+1 =
        // 7, Monday gives (2+5)%7+1 = 1, and Saturday gives 6.
        return (calendar.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }
}
