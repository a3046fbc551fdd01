package app.core;

import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Time arithmetic for calendar events: all-day alignment, RFC 5545 durations and whether a series
 * still has occurrences past a point.
 */
public final class RecurrenceRules {
    private static final long DAY = 86_400_000L;
    // Android stores "P3600S" without the "T" that RFC 5545 asks for, so "T" is optional here.
    private static final Pattern DURATION =
            Pattern.compile("([+-]?)P(?:(\\d+)W)?(?:(\\d+)D)?T?(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?");
    private static final long[] UNIT_SECONDS = { 604_800, 86_400, 3_600, 60, 1 };

    /**
     * Moves a span given in the device's zone onto UTC midnights, as all-day events are stored: from
     * the start's day to the end of the end's day (an end at midnight closes the day before), at
     * least one day long.
     */
    public static Pair<Long, Long> alignAllDay(Long start, Long end) {
        TimeZone zone = TimeZone.getDefault();
        long first = Math.floorDiv(start + zone.getOffset(start), DAY);
        long last = Math.floorDiv(end + zone.getOffset(end) + DAY - 1, DAY);
        return new Pair<>(first * DAY, Math.max(last, first + 1) * DAY);
    }

    /** Milliseconds in an RFC 5545 duration such as "P2D", "PT1H30M" or "P3600S". */
    public static Long parseDuration(String duration) {
        Matcher matcher = DURATION.matcher(duration.trim());
        if (!matcher.matches()) throw new IllegalArgumentException(duration);
        long seconds = 0;
        boolean any = false;
        for (int unit = 0; unit < UNIT_SECONDS.length; unit++) {
            String count = matcher.group(unit + 2);
            if (count == null) continue;
            any = true;
            seconds += Long.parseLong(count) * UNIT_SECONDS[unit];
        }
        if (!any) throw new IllegalArgumentException(duration);
        return (matcher.group(1).equals("-") ? -seconds : seconds) * 1000L;
    }

    /**
     * Whether a series has an occurrence starting at or after {@code fromDate}, so that it must be cut
     * there. The provider stores LAST_DATE (the last occurrence's end) for every bounded series and
     * none for an endless one; a bounded rule without it is a corrupt row.
     */
    public static Boolean shouldKeep(String rrule, Long lastDate, Long instanceLength, Long fromDate) {
        if (lastDate == null) {
            if (rrule.toUpperCase(Locale.US).matches("(.*;)?\\s*(COUNT|UNTIL)\\s*=.*")) {
                throw new IllegalStateException(rrule);
            }
            return true;
        }
        return lastDate - instanceLength >= fromDate;
    }
}
