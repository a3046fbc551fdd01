/*
 * Rows live in one TreeMap per table, keyed by _id; instances are not stored but rebuilt on each
 * query by expanding the events table through occurrences, and selections are parsed clause by
 * clause with CLAUSE rather than run as SQL.
 */
package app.core;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the device's calendar provider (CalendarContract, authority com.android.calendar),
 * which Robolectric lacks. Keeps calendars, events, reminders and attendees in memory, answers the
 * selections CalendarHelper writes (clauses joined by AND: =, >, >=, LIKE, IN) and expands events
 * with FREQ/INTERVAL/COUNT/UNTIL rules into instances. Tests register it.
 */
public final class DeviceCalendarProvider extends ContentProvider {
    /**
     * A selection outside this grammar, such as one with OR, parentheses or <, throws
     * IllegalArgumentException, while the platform provider hands selections to SQLite.
     */
    private static final Pattern CLAUSE = Pattern.compile("(\\w+) (=|>=|>|LIKE|IN) (\\?|\\d+|\\(.*\\))( ESCAPE '\\\\')?");
    private final Map<String, TreeMap<Long, ContentValues>> tables = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private TreeMap<Long, ContentValues> table(String name) {
        return tables.computeIfAbsent(name, key -> new TreeMap<>());
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        TreeMap<Long, ContentValues> table = table(uri.getPathSegments().get(0));
        long id = table.isEmpty() ? 1 : table.lastKey() + 1;
        ContentValues row = new ContentValues(values);
        row.put("_id", id);
        table.put(id, row);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<ContentValues> rows = rows(uri, selection, args);
        if (sortOrder != null) {
            // Only the first column, compared as a number, and an optional DESC after it take
            // effect; SQL would accept a full ORDER BY list.
            String[] order = sortOrder.split(" ");
            Comparator<ContentValues> byColumn = Comparator.comparing(row -> row.getAsLong(order[0]));
            rows.sort(order.length > 1 && order[1].equals("DESC") ? byColumn.reversed() : byColumn);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            cursor.addRow(Arrays.stream(projection).map(column -> value(row, column)).toArray());
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<ContentValues> rows = rows(uri, selection, args);
        for (ContentValues row : rows) row.putAll(values);
        return rows.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<ContentValues> rows = rows(uri, selection, args);
        // Rows are removed at once, unlike the platform provider, which keeps an app's deleted
        // events flagged with deleted=1 until a sync adapter purges them.
        for (ContentValues row : rows) table(uri.getPathSegments().get(0)).remove(row.getAsLong("_id"));
        return rows.size();
    }

    /** Rows of the table the URI names (one row for ".../id", instances for ".../when/begin/end") that match. */
    private List<ContentValues> rows(Uri uri, String selection, String[] args) {
        List<String> path = uri.getPathSegments();
        List<ContentValues> rows = new ArrayList<>();
        if (path.get(0).equals("instances")) {
            for (ContentValues event : table("events").values()) {
                ContentValues calendar = table("calendars").get(event.getAsLong("calendar_id"));
                long length = length(event);
                for (long begin : occurrences(event, Long.parseLong(path.get(3)))) {
                    if (begin + length < Long.parseLong(path.get(2))) continue;
                    ContentValues instance = new ContentValues(event);
                    instance.put("event_id", event.getAsLong("_id"));
                    instance.put("begin", begin);
                    instance.put("end", begin + length);
                    instance.put("calendar_displayName", calendar == null ? null : calendar.getAsString("calendar_displayName"));
                    rows.add(instance);
                }
            }
        } else if (path.size() > 1) {
            ContentValues row = table(path.get(0)).get(Long.parseLong(path.get(1)));
            if (row != null) rows.add(row);
        } else {
            rows.addAll(table(path.get(0)).values());
        }
        rows.removeIf(row -> !matches(row, selection, args));
        return rows;
    }

    private static Object value(ContentValues row, String column) {
        switch (column) {
            case "deleted":
                return 0; // deleted rows are removed at once
            case "isPrimary":
                return row.containsKey(column) ? row.get(column)
                        : Objects.equals(row.get("ownerAccount"), row.get("account_name")) ? 1 : 0;
            case "lastDate":
                return lastDate(row);
            default:
                return row.get(column);
        }
    }

    private static boolean matches(ContentValues row, String selection, String[] args) {
        if (selection == null) return true;
        int next = 0;
        for (String clause : selection.split(" AND ")) {
            Matcher matcher = CLAUSE.matcher(clause.trim());
            if (!matcher.matches()) throw new IllegalArgumentException(clause);
            String column = matcher.group(1), operator = matcher.group(2), operand = matcher.group(3);
            Object left = column.matches("\\d+") ? column : value(row, column);
            if (left == null) return false;
            String text = left.toString();
            if (operator.equals("IN")) {
                int count = operand.replaceAll("[^?]", "").length();
                if (!Arrays.asList(args).subList(next, next += count).contains(text)) return false;
                continue;
            }
            String right = operand.equals("?") ? args[next++] : operand;
            if (operator.equals("LIKE") ? !like(right).matcher(text).matches()
                    : !(operator.equals("=") ? compare(text, right) == 0
                    : operator.equals(">") ? compare(text, right) > 0 : compare(text, right) >= 0)) {
                return false;
            }
        }
        return true;
    }

    private static int compare(String left, String right) {
        try {
            return Long.compare(Long.parseLong(left), Long.parseLong(right));
        } catch (NumberFormatException notNumbers) {
            return left.compareTo(right);
        }
    }

    /** SQL LIKE, case-insensitive, with backslash as the escape character. */
    private static Pattern like(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '\\' && i + 1 < pattern.length()) regex.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
            else regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    private static long length(ContentValues event) {
        Long end = event.getAsLong("dtend");
        String duration = event.getAsString("duration");
        return end != null ? end - event.getAsLong("dtstart")
                : duration != null ? RecurrenceRules.parseDuration(duration) : 0;
    }

    /** The last occurrence's end; none for an endless series. */
    private static Long lastDate(ContentValues event) {
        String rrule = event.getAsString("rrule");
        if (rrule == null || rrule.isEmpty()) return event.getAsLong("dtend");
        if (!rrule.toUpperCase(Locale.US).matches(".*(COUNT|UNTIL)=.*")) return null;
        List<Long> begins = occurrences(event, Long.MAX_VALUE);
        return begins.isEmpty() ? null : begins.get(begins.size() - 1) + length(event);
    }

    /** Starts of an event's occurrences up to {@code limit}, stepped in the event's own zone. */
    private static List<Long> occurrences(ContentValues event, long limit) {
        long start = event.getAsLong("dtstart");
        Map<String, String> rule = new HashMap<>();
        String rrule = event.getAsString("rrule");
        if (rrule != null && !rrule.isEmpty()) {
            // Rule parts other than FREQ, INTERVAL, COUNT and UNTIL, such as BYDAY, are ignored,
            // any other FREQ steps by years, and rdate and exdate are not applied, though the
            // platform's expander uses all of these.
            for (String part : rrule.split(";")) {
                String[] pair = part.split("=", 2);
                rule.put(pair[0].trim().toUpperCase(Locale.US), pair.length > 1 ? pair[1].trim() : "");
            }
        }
        int field = switch (rule.getOrDefault("FREQ", "")) {
            case "DAILY" -> Calendar.DAY_OF_MONTH;
            case "WEEKLY" -> Calendar.WEEK_OF_YEAR;
            case "MONTHLY" -> Calendar.MONTH;
            default -> Calendar.YEAR;
        };
        int interval = Integer.parseInt(rule.getOrDefault("INTERVAL", "1"));
        long count = rule.isEmpty() ? 1 : Long.parseLong(rule.getOrDefault("COUNT", String.valueOf(Long.MAX_VALUE)));
        long until = rule.containsKey("UNTIL") ? until(rule.get("UNTIL")) : Long.MAX_VALUE;
        String zone = event.getAsString("eventTimezone");
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(zone == null ? "UTC" : zone));
        List<Long> begins = new ArrayList<>();
        for (int n = 0; n < count; n++) {
            calendar.setTimeInMillis(start);
            calendar.add(field, n * interval);
            if (calendar.getTimeInMillis() > Math.min(limit, until)) break;
            begins.add(calendar.getTimeInMillis());
        }
        return begins;
    }

    private static long until(String value) {
        SimpleDateFormat format = new SimpleDateFormat(value.length() > 8 ? "yyyyMMdd'T'HHmmss'Z'" : "yyyyMMdd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(value, e);
        }
    }
}
