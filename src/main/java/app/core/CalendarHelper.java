/*
 * Wraps Android's CalendarContract provider to create and delete calendars and to create, modify,
 * list and delete events with their reminders and attendees, all driven by Capacitor JSObject
 * options. Provider reads and writes go through the ContentResolver of the held Context.
 * queryInstances turns a filter into a windowed Instances query, which listEventsWithAttendees,
 * modifyEvent and deleteEvent reuse to find matching events, while resolveCalendarId and
 * findCalendarId map ids or names to calendar rows. Options are read through getLongOrNull and
 * optNonEmptyString, and recurrence options become RRULE text via buildRecurrenceRule and
 * formatDuration. Failures surface as PluginException codes, and checked exceptions are rethrown
 * unchanged through sneakyThrow.
 */
package app.core;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.format.DateUtils;

import app.core.PluginException.ErrorCode;
import com.getcapacitor.JSObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds no state besides the Context, so each call reads the provider afresh and nothing is cached
 * between calls.
 */
public final class CalendarHelper {
    /**
     * Supplies the ContentResolver for every provider query, insert, update and delete in this
     * class.
     */
    public final Context context;

    public CalendarHelper(Context context) {
        this.context = context;
    }

    // ----- createCalendar ---------------------------------------------------

    public final String createCalendar(String ownerAccount, String rawColor) {
        // Inserts a local calendar whose account name, calendar name, display name and owner are
        // all ownerAccount, with owner access, visible and syncing, and returns the new row id as
        // a decimal string. Because the display name equals ownerAccount, deleteCalendar and
        // findCalendarId can later find it by that same string.
        try {
            ContentValues cv = new ContentValues();
            cv.put(CalendarContract.Calendars.ACCOUNT_NAME, ownerAccount);
            cv.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
            cv.put(CalendarContract.Calendars.NAME, ownerAccount);
            cv.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ownerAccount);
            cv.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            cv.put(CalendarContract.Calendars.OWNER_ACCOUNT, ownerAccount);
            cv.put(CalendarContract.Calendars.VISIBLE, 1);
            cv.put(CalendarContract.Calendars.SYNC_EVENTS, 1);

            // Only a six-digit hex color is used. '#3366ff' trims and strips to '3366ff', parses
            // to 0x3366FF, and OR-ing in 0xFF000000 gives the opaque ARGB value 0xFF3366FF. A
            // three-digit form such as '#fff', a non-hex string or a null color leaves the color
            // column unset.
            Integer parsedColor = null;
            if (rawColor != null) {
                String stripped = StringsKt.removePrefix(StringsKt.trim(rawColor).toString(), "#");
                if (stripped.length() == 6) {
                    Integer rgb = StringsKt.toIntOrNull(stripped, 16);
                    if (rgb != null) parsedColor = rgb | 0xFF_000000;
                }
            }
            if (parsedColor != null) cv.put(CalendarContract.Calendars.CALENDAR_COLOR, (int) parsedColor);

            // The Calendars table accepts inserts only from a sync adapter, so the URI sets
            // caller_is_syncadapter and repeats the same account name and LOCAL type that the row
            // carries.
            Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ownerAccount)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL")
                    .build();

            Uri inserted = context.getContentResolver().insert(uri, cv);
            // A null URI means the provider refused the insert, which is reported as IO_ERROR
            // instead of returning an id.
            if (inserted == null) throw new PluginException(ErrorCode.IO_ERROR);
            return String.valueOf(ContentUris.parseId(inserted));
        } catch (Throwable thrown) {
            // Rethrows the caught exception as is, so a PluginException raised above reaches the
            // caller with its own code rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // ----- createEvent -------------------------------------------------------

    public final String createEvent(JSObject options) {
        // Validates the options, writes one Events row and then its reminders, and returns the
        // event id as a string. A missing or empty title, a missing or non-numeric start or end,
        // or an end before the start is INVALID_ARGUMENT. For example, startDate 5000 with endDate
        // 4000 is rejected before any provider call, while equal dates pass as a zero-length
        // event.
        try {
            String title = options.optString("title");
            Long startDate = getLongOrNull("startDate", options);
            Long endDate = getLongOrNull("endDate", options);

            if (title == null || title.length() == 0 || startDate == null || endDate == null ||
                    endDate < startDate) {
                throw new PluginException(ErrorCode.INVALID_ARGUMENT);
            }

            boolean isAllDay = options.optBoolean("isAllDay", false);
            long start = startDate, end = endDate;
            // All-day bounds go through RecurrenceRules.alignAllDay before storing. The aligned
            // pair also feeds the duration below, so DTSTART and DURATION come from the same
            // values.
            if (isAllDay) {
                var aligned = RecurrenceRules.alignAllDay(start, end);
                start = aligned.first.longValue();
                end = aligned.second.longValue();
            }

            ContentValues cv = new ContentValues();
            // A non-numeric calendarId or an unknown calendarName aborts here, before anything is
            // inserted.
            cv.put(CalendarContract.Events.CALENDAR_ID, resolveCalendarId(options));
            cv.put(CalendarContract.Events.TITLE, title);
            // All-day rows are stored in UTC, as the provider expects for them, while timed rows
            // take the device's default zone ID.
            cv.put(CalendarContract.Events.EVENT_TIMEZONE,
                    isAllDay ? "UTC" : TimeZone.getDefault().getID());
            cv.put(CalendarContract.Events.DTSTART, start);

            String location = optNonEmptyString("location", options);
            if (location != null) cv.put(CalendarContract.Events.EVENT_LOCATION, location);
            String notes = optNonEmptyString("notes", options);
            if (notes != null) cv.put(CalendarContract.Events.DESCRIPTION, notes);
            cv.put(CalendarContract.Events.ALL_DAY, isAllDay ? 1 : 0);

            // A recurring event is stored with RRULE plus DURATION and no DTEND, and a single
            // event gets DTEND. For example, a timed weekly event from 9:00 to 10:00 stores
            // DURATION 'P3600S'.
            String rrule = buildRecurrenceRule(options.optJSONObject("recurrence"));
            if (rrule != null) {
                cv.put(CalendarContract.Events.RRULE, rrule);
                cv.put(CalendarContract.Events.DURATION, formatDuration(isAllDay, end - start));
            } else {
                cv.put(CalendarContract.Events.DTEND, end);
            }

            Uri inserted = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, cv);
            if (inserted == null) throw new PluginException(ErrorCode.IO_ERROR);

            // Reminders are added only once the event id exists. insertReminders does not check
            // its inserts, so the id is returned even if a reminder row is not created.
            long eventId = ContentUris.parseId(inserted);
            insertReminders(eventId, options);
            return String.valueOf(eventId);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // ----- deleteCalendar ----------------------------------------------------

    public final void deleteCalendar(String ownerAccount) {
        // Finds the calendar by display name and deletes that one row. A name with no match is
        // INVALID_ARGUMENT, and a delete affecting no rows is IO_ERROR. If several calendars share
        // the display name, only the first one found is deleted.
        try {
            Long id = findCalendarId(ownerAccount);
            if (id == null) throw new PluginException(ErrorCode.INVALID_ARGUMENT);
            Uri uri = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, id);
            if (context.getContentResolver().delete(uri, null, null) == 0) {
                throw new PluginException(ErrorCode.IO_ERROR);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // ----- deleteEvent -------------------------------------------------------

    public final void deleteEvent(JSObject options) {
        // With an id, deletes that event. If fromDate is also given and the event started earlier,
        // it instead cuts the recurrence short so that only instances before fromDate remain.
        // Without an id, deletes every event that has an instance matching the queryInstances
        // filter.
        try {
            String id = optNonEmptyString("id", options);

            if (id != null) {
                // A non-numeric id such as 'abc' is INVALID_ARGUMENT. An empty id counts as absent
                // and takes the filter branch below.
                Long eventId = StringsKt.toLongOrNull(id);
                if (eventId == null) throw new PluginException(ErrorCode.INVALID_ARGUMENT);
                Long fromDate = getLongOrNull("fromDate", options);
                // The row is read first because the choice between a full delete and a truncated
                // series depends on its start, rule, duration and end.
                if (fromDate != null) {
                    var projection = new String[] {
                            CalendarContract.Events.DTSTART,
                            CalendarContract.Events.RRULE,
                            CalendarContract.Events.DURATION,
                            CalendarContract.Events.DTEND,
                            CalendarContract.Events.LAST_DATE,
                            CalendarContract.Events.ALL_DAY,
                            CalendarContract.Events.EVENT_TIMEZONE,
                            CalendarContract.Events.DELETED };
                    long dtstart = 0;
                    boolean found = false;
                    Long dtend = null;
                    Long lastDate = null;
                    boolean isAllDay = false;
                    String durationStr = null;
                    String rruleStr = null;
                    String storedTz = null;
                    try (var cursor = context.getContentResolver().query(
                            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
                            projection, null, null, null)) {
                        // Only a row that is not marked as deleted counts as found
                        if (cursor != null && cursor.moveToNext() && cursor.getInt(7) == 0) {
                            found = true;
                            dtstart = cursor.getLong(0);
                            rruleStr = cursor.getString(1);
                            durationStr = cursor.getString(2);
                            dtend = cursor.isNull(3) ? null : cursor.getLong(3);
                            lastDate = cursor.isNull(4) ? null : cursor.getLong(4);
                            isAllDay = cursor.getInt(5) == 1;
                            storedTz = cursor.getString(6);
                        }
                    }
                    // A missing row, or one flagged deleted, is INVALID_ARGUMENT, the same code
                    // the plain delete gives when nothing is removed.
                    if (!found) throw new PluginException(ErrorCode.INVALID_ARGUMENT);
                    // Only a series starting before fromDate can be truncated; a row starting at
                    // or after fromDate falls through to the full delete below. Inside this block
                    // no path deletes the row: it is either rewritten or left unchanged.
                    if (dtstart < fromDate) {
                        if (rruleStr != null && rruleStr.length() != 0) {
                            long instanceEnd;
                            try {
                                // Length of one instance in milliseconds: DURATION when set, else
                                // DTEND minus DTSTART, else zero. For example, no DURATION and a
                                // DTEND one hour after DTSTART gives 3,600,000. A DURATION that
                                // parseDuration cannot read becomes IO_ERROR.
                                instanceEnd = durationStr != null
                                        ? RecurrenceRules.parseDuration(durationStr)
                                        : (dtend != null ? dtend : dtstart)
                                                - dtstart;
                            } catch (IllegalArgumentException ex) {
                                throw new PluginException(ErrorCode.IO_ERROR);
                            }
                            boolean hasFutureWork;
                            try {
                                // RecurrenceRules.shouldKeep receives the rule, LAST_DATE, the
                                // instance length and fromDate. Only a true result leads to the
                                // rule rewrite, and an IllegalStateException from it becomes
                                // IO_ERROR.
                                hasFutureWork = RecurrenceRules.shouldKeep(rruleStr, lastDate, instanceEnd, fromDate);
                            } catch (IllegalStateException ex) {
                                throw new PluginException(ErrorCode.IO_ERROR);
                            }
                            if (hasFutureWork) {
                                ContentValues values = new ContentValues();
                                // Rebuilds the rule without its COUNT and UNTIL parts, so that one
                                // new UNTIL can bound it. For example, ' FREQ=DAILY ; COUNT=10;'
                                // splits and trims to FREQ=DAILY, COUNT=10 and an empty tail; the
                                // tail is dropped and only FREQ=DAILY is kept.
                                var parts = StringsKt.split(rruleStr, new String[] { ";" }, false, 0);
                                List<String> trimmedParts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                                for (String part : parts)
                                    trimmedParts.add(StringsKt.trim(part).toString());
                                List<String> nonEmptyParts = new ArrayList<>();
                                for (String part : trimmedParts) {
                                    if (part.length() > 0)
                                        nonEmptyParts.add(part);
                                }
                                List<String> filteredParts = new ArrayList<>();
                                for (String part : nonEmptyParts) {
                                    // The key is the text before '=', or the whole part when there
                                    // is none. It is compared in upper case, so 'count=5' is
                                    // removed as well.
                                    String key = StringsKt.substringBefore(part, "=", part);
                                    String upperKey = key.toUpperCase(Locale.US);
                                    if (upperKey.equals("COUNT") || upperKey.equals("UNTIL")) {
                                    } else {
                                        filteredParts.add(part);
                                    }
                                }
                                // All-day rules get a date-only UNTIL and timed rules a UTC
                                // date-time. Subtracting one millisecond or one second puts UNTIL
                                // just before fromDate: an all-day fromDate at midnight UTC yields
                                // the previous date, and a timed fromDate at 10:00:00Z yields
                                // 09:59:59Z.
                                String untilPart = "UNTIL=";
                                if (isAllDay) {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
                                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    // Strictly before the split point so the boundary occurrence is deleted too
                                    untilPart = "UNTIL=" + format.format(new Date(fromDate - 1L));
                                } else {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
                                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    // Strictly before the split point so the boundary occurrence is deleted too
                                    untilPart = "UNTIL=" + format.format(new Date(fromDate - 1000L));
                                }
                                ContentResolver resolver = context.getContentResolver();
                                // The new rule is the kept parts followed by the UNTIL, joined
                                // with ';', such as FREQ=DAILY then UNTIL in the example above.
                                // The limit of -1 means no part is cut off.
                                values.put(CalendarContract.Events.RRULE, CollectionsKt.joinToString(CollectionsKt.plus(filteredParts, untilPart), ";", "", "", -1, "...", null));
                                // DTSTART is written back unchanged, DURATION is kept or derived
                                // from the instance length, DTEND is cleared, and the zone and
                                // all-day flag are kept. The row therefore ends up in the
                                // RRULE-plus-DURATION form even if it had a DTEND before.
                                values.put(CalendarContract.Events.DTSTART, dtstart);
                                values.put(CalendarContract.Events.DURATION,
                                        durationStr != null ? durationStr : formatDuration(isAllDay, instanceEnd));
                                values.putNull(CalendarContract.Events.DTEND);
                                if (storedTz != null) values.put(CalendarContract.Events.EVENT_TIMEZONE, storedTz);
                                values.put(CalendarContract.Events.ALL_DAY, isAllDay ? 1 : 0);
                                Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                                // An update that affects no row is IO_ERROR.
                                if (resolver.update(uri, values, null, null) == 0) {
                                    throw new PluginException(ErrorCode.IO_ERROR);
                                }
                                // Verify that no instances remain at or after the split point.
                                Uri.Builder instancesBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
                                // The check window runs from fromDate to 31,708,800,000 ms (367
                                // days) later, so instances beginning after that span are not
                                // examined.
                                ContentUris.appendId(instancesBuilder, fromDate);
                                ContentUris.appendId(instancesBuilder, fromDate + 31_708_800_000L);
                                ContentResolver instanceResolver = context.getContentResolver();
                                Uri instancesUri = instancesBuilder.build();
                                String[] instanceProjection = { CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.BEGIN };
                                try (var remaining = instanceResolver.query(instancesUri, instanceProjection, "event_id = ? AND begin >= ?",
                                        new String[] { String.valueOf(eventId), String.valueOf(fromDate) }, null)) {
                                    // A null cursor, or any remaining instance at or after
                                    // fromDate, is IO_ERROR. The rule update above has already
                                    // been written by then.
                                    if (remaining == null) throw new PluginException(ErrorCode.IO_ERROR);
                                    int remainingCount = remaining.getCount();
                                    if (remainingCount > 0) {
                                        throw new PluginException(ErrorCode.IO_ERROR);
                                    }
                                    return;
                                }
                            }
                        }
                        // Reached when the rule is empty or shouldKeep returns false. The row is
                        // left as it is and nothing is deleted.
                        return;
                    }
                }
                // Full delete of the event row. Zero affected rows, as for an id that does not
                // exist, is INVALID_ARGUMENT.
                Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                if (context.getContentResolver().delete(eventUri, null, null) == 0) throw new PluginException(ErrorCode.INVALID_ARGUMENT);

            } else {
                // Delete every event matching the filter
                List<Long> ids = new ArrayList<>();
                // Each instance row adds its event id, so a recurring event with three instances
                // in the window adds its id three times. The list keeps those repeats.
                queryInstances(options, cursor -> {
                    ids.add(cursor.getLong(0));
                    return null;
                });

                // An empty match is INVALID_ARGUMENT, so a filter that finds nothing is reported
                // rather than passing silently.
                var snapshot = CollectionsKt.toList(ids);
                if (snapshot.isEmpty()) {
                    throw new PluginException(ErrorCode.INVALID_ARGUMENT);
                }

                // Deletes by event id, which removes the whole series and not only the matched
                // instance. Repeated ids are not skipped and per-row results are not checked, so a
                // second delete of the same id does not change the outcome.
                for (long eid : snapshot) {
                    Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eid);
                    context.getContentResolver().delete(uri, null, null);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // ----- listCalendars -----------------------------------------------------

    public final JSONArray listCalendars() {
        // Returns one JSON object per calendar row, with no filter on visibility. A null cursor
        // yields an empty array rather than an error.
        try {
            JSONArray result = new JSONArray();

            var projection = new String[]{
                    CalendarContract.Calendars._ID,
                    CalendarContract.Calendars.NAME,
                    CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                    CalendarContract.Calendars.IS_PRIMARY
            };

            try (Cursor cursor = context.getContentResolver().query(
                    CalendarContract.Calendars.CONTENT_URI, projection, null, null, null)) {
                if (cursor == null) return result;

                while (cursor.moveToNext()) {
                    JSONObject item = new JSONObject();
                    item.put("id", String.valueOf(cursor.getLong(0)));
                    var displayName = cursor.getString(2);
                    var name = cursor.getString(1);
                    // name falls back to the display name and then to an empty string, so the key
                    // is always present. displayName is added only when it is non-null, and any
                    // IS_PRIMARY value other than 1 gives false.
                    item.put("name", name != null ? name : displayName != null ? displayName : "");
                    if (displayName != null) item.put("displayName", displayName);
                    item.put("isPrimary", cursor.getInt(3) == 1);
                    result.put(item);
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // ----- listEventsWithAttendees -------------------------------------------

    public final JSONArray listEventsWithAttendees(JSObject options) {
        // Collects one JSON object per instance from queryInstances, then fetches attendees for
        // all distinct event ids in one query and attaches them. Instances of the same recurring
        // event share an id, so each of them receives the same attendee array.
        try {
            JSONArray events = new JSONArray();
            // An insertion-ordered set holds each event id once, so the attendee query gets one
            // placeholder per event rather than per instance.
            Set<Long> eventIds = new LinkedHashSet<>();

            queryInstances(options, cursor -> {
                eventIds.add(cursor.getLong(0));
                JSONObject event = new JSONObject();
                try {
                    event.put("id", String.valueOf(cursor.getLong(0)));
                    event.put("title", cursor.getString(1));
                    event.put("location", cursor.getString(2));
                    event.put("notes", cursor.getString(3));
                    // Start and end are the instance BEGIN and END in epoch milliseconds, put as
                    // double values.
                    event.put("startDate", (double) cursor.getLong(4));
                    event.put("endDate", (double) cursor.getLong(5));
                    event.put("isAllDay", cursor.getInt(6) == 1);
                    event.put("calendarId", String.valueOf(cursor.getLong(7)));
                    event.put("calendarName", cursor.getString(8));
                } catch (JSONException ex) {
                    // The callback cannot declare JSONException, so it is rethrown unchecked. It
                    // passes out through queryInstances to this method's outer catch.
                    throw sneakyThrow(ex);
                }
                events.put(event);
                return null;
            });

            // With no events the attendee query is skipped, which also avoids an empty 'IN ()'
            // clause.
            Map<Long, JSONArray> attendeesMap = eventIds.isEmpty() ?
                    Map.of() : queryAttendees(eventIds);

            // Events without attendee rows get no attendees key rather than an empty array.
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                long eventId = Long.parseLong(event.getString("id"));
                JSONArray attendees = attendeesMap.get(eventId);
                if (attendees != null) event.put("attendees", attendees);
            }

            return events;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // ----- getLastEventId ----------------------------------------------------

    public final long getLastEventId() throws IOException, PluginException {
        // Returns the highest event _ID in the table, or 0 when the table has no rows. Rows
        // flagged deleted are not excluded, and a null cursor is IO_ERROR.
        try (Cursor cursor = context.getContentResolver().query(
                CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                null, null, CalendarContract.Events._ID + " DESC")) {

            if (cursor == null) throw new PluginException(ErrorCode.IO_ERROR);

            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    // ----- modifyEvent -------------------------------------------------------

    public final void modifyEvent(JSObject filter, JSObject newEvent) {
        try {
            // Updates only the first event matched by filter. Instances come back ordered by begin
            // time, so the event of the earliest matching instance is changed, and no match is
            // INVALID_ARGUMENT. Only keys present in newEvent are written, and empty title,
            // location or notes count as absent.
            List<Long> ids = new ArrayList<>();
            queryInstances(filter, cursor -> {
                ids.add(cursor.getLong(0));
                return null;
            });

            Long snapshot = CollectionsKt.firstOrNull(CollectionsKt.toList(ids));
            if (snapshot == null) throw new PluginException(ErrorCode.INVALID_ARGUMENT);

            long eventId = snapshot;

            boolean eventIsAllDay;
            ContentValues values;

            values = new ContentValues();

            String title = optNonEmptyString("title", newEvent);
            if (title != null) {
                values.put(CalendarContract.Events.TITLE, title);
            }
            String location = optNonEmptyString("location", newEvent);
            if (location != null) {
                values.put(CalendarContract.Events.EVENT_LOCATION, location);
            }
            String notes = optNonEmptyString("notes", newEvent);
            if (notes != null) {
                values.put(CalendarContract.Events.DESCRIPTION, notes);
            }
            Number startDate = getLongOrNull("startDate", newEvent);
            Number endDate = getLongOrNull("endDate", newEvent);

            // isAllDay is true only when the key exists and holds true. Without the key, the
            // ALL_DAY column is not touched.
            eventIsAllDay = newEvent.has("isAllDay") && newEvent.optBoolean("isAllDay", false);

            // Compares only two dates that both arrive in newEvent. A single date is written
            // without any comparison to the stored row.
            if (startDate != null && endDate != null && endDate.longValue() < startDate.longValue()) {
                throw new PluginException(ErrorCode.INVALID_ARGUMENT);
            }

            // Alignment and the UTC zone apply only when isAllDay is true and both dates are
            // present; otherwise the dates are stored as given.
            if (eventIsAllDay && startDate != null && endDate != null) {
                var aligned = RecurrenceRules.alignAllDay(startDate.longValue(), endDate.longValue());
                startDate = aligned.first.longValue();
                endDate = aligned.second.longValue();
                values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
            }

            if (startDate != null) values.put(CalendarContract.Events.DTSTART, startDate.longValue());
            if (endDate != null) values.put(CalendarContract.Events.DTEND, endDate.longValue());
            if (newEvent.has("isAllDay")) values.put(CalendarContract.Events.ALL_DAY, eventIsAllDay ? 1 : 0);

            JSONObject recurrence = newEvent.optJSONObject("recurrence");
            // A recurrence always writes RRULE, and an unknown frequency throws before any update.
            // DURATION replaces DTEND only when both dates came in. For example, 9:00 to 10:30
            // gives 'P5400S', and the putNull overrides the DTEND put above.
            if (recurrence != null) {
                String rrule = buildRecurrenceRule(recurrence);
                values.put(CalendarContract.Events.RRULE, rrule);
                if (startDate != null && endDate != null) {
                    values.put(CalendarContract.Events.DURATION, formatDuration(eventIsAllDay, endDate.longValue() - startDate.longValue()));
                    values.putNull(CalendarContract.Events.DTEND);
                }
            }

            // The calendar changes only when one of these keys is present. resolveCalendarId then
            // follows its usual order, so an empty calendarId and calendarName fall back to the
            // primary visible calendar.
            if (newEvent.has("calendarId") || newEvent.has("calendarName")) {
                values.put(CalendarContract.Events.CALENDAR_ID, resolveCalendarId(newEvent));
            }

            // Apply non-reminder property updates
            if (values.size() > 0) {
                Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                // An update touching no row is IO_ERROR, and the reminder changes below are then
                // not made.
                if (context.getContentResolver().update(eventUri, values, null, null) == 0) {
                    throw new PluginException(ErrorCode.IO_ERROR);
                }
            }

            // Reminder replacement: delete all existing then insert requested ones
            if (newEvent.has("firstReminderMinutes") || newEvent.has("secondReminderMinutes")) {
                // Existing reminders are removed whenever either reminder key is present, even
                // with a null value. insertReminders then adds only the keys holding a number, so
                // sending firstReminderMinutes as null clears all reminders.
                context.getContentResolver().delete(CalendarContract.Reminders.CONTENT_URI,
                        CalendarContract.Reminders.EVENT_ID + " = ?",
                        new String[] { String.valueOf(eventId) });
                insertReminders(eventId, newEvent);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // ----- Shared query helpers ----------------------------------------------

    /**
     * Queries the {@code Instances} table with an optional date-window default and
     * optional string-filter clauses, invoking {@code callback} for every row.
     * Default window: [now - 182 days, now + 730 days].
     */
    public final void queryInstances(JSONObject filter, Function1<? super Cursor, Unit> callback) throws IOException {
        // Each window bound comes from startDate or endDate when present and otherwise falls back
        // to its own default. Every non-empty title, location or notes filter adds a substring
        // LIKE clause, and calendarName adds an exact display-name match. All clauses are joined
        // with AND.
        long now = System.currentTimeMillis();
        Long filterStart = getLongOrNull("startDate", filter);
        long windowStart = filterStart != null ? filterStart : now - 182L * DateUtils.DAY_IN_MILLIS;
        Long filterEnd = getLongOrNull("endDate", filter);
        long windowEnd = filterEnd != null ? filterEnd : now + 730L * DateUtils.DAY_IN_MILLIS;

        // '1 = 1' lets each filter be appended as ' AND ...' without tracking whether it is the
        // first clause.
        var sel = new StringBuilder("1 = 1");
        var selArgs = new ArrayList<String>();

        var stringFields = CollectionsKt.listOf(
                new Pair<>("title", CalendarContract.Instances.TITLE),
                new Pair<>("location", CalendarContract.Instances.EVENT_LOCATION),
                new Pair<>("notes", CalendarContract.Instances.DESCRIPTION));

        for (var field : stringFields) {
            String value = optNonEmptyString(field.first, filter);
            if (value != null && value.length() != 0) {
                sel.append(" AND ").append(field.second).append(" LIKE ? ESCAPE '\\'");
                // Backslash is escaped first, so the escapes added for % and _ are not doubled.
                // For example, '50%_off' becomes '50\%\_off' and is bound as '%50\%\_off%',
                // matching those literal characters anywhere in the column.
                String escaped = StringsKt.replace(
                        StringsKt.replace(StringsKt.replace(value, "\\", "\\\\", false), "%", "\\%", false), "_", "\\_", false);
                selArgs.add("%" + escaped + "%");
            }
        }

        String calendarName = optNonEmptyString("calendarName", filter);
        if (calendarName != null && calendarName.length() != 0) {
            sel.append(" AND ").append(CalendarContract.Instances.CALENDAR_DISPLAY_NAME).append(" = ?");
            selArgs.add(calendarName);
        }

        var projection = new String[]{
                CalendarContract.Instances.EVENT_ID,
                CalendarContract.Instances.TITLE,
                CalendarContract.Instances.EVENT_LOCATION,
                CalendarContract.Instances.DESCRIPTION,
                CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END,
                CalendarContract.Instances.ALL_DAY,
                CalendarContract.Instances.CALENDAR_ID,
                CalendarContract.Instances.CALENDAR_DISPLAY_NAME};

        // Instances are addressed by appending the window's begin and end to the URI path, and the
        // provider expands recurring events into one row per instance within it.
        Uri.Builder uriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(uriBuilder, windowStart);
        ContentUris.appendId(uriBuilder, windowEnd);

        // Rows arrive in ascending begin time. The callback gets the live cursor, whose column
        // indexes follow the projection order (0 event id through 8 calendar display name), so it
        // must read what it needs before returning.
        try (Cursor cursor = context.getContentResolver().query(
                uriBuilder.build(), projection, sel.toString(),
                selArgs.toArray(new String[0]), CalendarContract.Instances.BEGIN + " ASC")) {
            if (cursor == null) return;
            while (cursor.moveToNext()) {
                callback.invoke(cursor);
            }
        }
    }

    /**
     * Resolves the calendar ID from {@code options}:
     * uses {@code "calendarId"} if present, otherwise looks up by {@code "calendarName"},
     * otherwise falls back to the primary visible calendar, or else the first visible one.
     *
     * @throws PluginException {@link ErrorCode#INVALID_ARGUMENT} if a supplied ID/name is not found
     * @throws PluginException {@link ErrorCode#IO_ERROR}         if no calendar can be resolved
     */
    public final long resolveCalendarId(JSONObject options) throws IOException, PluginException {
        // An explicit calendarId is only parsed, not looked up, so any numeric string is accepted
        // and a non-numeric one is INVALID_ARGUMENT.
        String id = optNonEmptyString("calendarId", options);
        if (id != null) {
            Long parsed = StringsKt.toLongOrNull(id);
            if (parsed == null) throw new PluginException(ErrorCode.INVALID_ARGUMENT);
            return parsed;
        }
        String name = optNonEmptyString("calendarName", options);
        if (name != null) {
            Long found = findCalendarId(name);
            if (found == null) throw new PluginException(ErrorCode.INVALID_ARGUMENT);
            return found;
        }

        // Scans visible calendars. A row flagged primary ends the scan and wins; otherwise the
        // first row seen is kept. For example, rows 5 (not primary) and 9 (primary) give 9, while
        // rows 5 and 7 with none primary give 5.
        Long primary = null;
        try (Cursor cursor = context.getContentResolver().query(
                CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.IS_PRIMARY},
                CalendarContract.Calendars.VISIBLE + " = 1",
                null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (cursor.getInt(1) == 1) {
                        primary = cursor.getLong(0);
                        break;
                    }
                    if (primary == null) primary = cursor.getLong(0);
                }
            }
        }
        // No visible calendar, or a null cursor, is IO_ERROR.
        if (primary == null) throw new PluginException(ErrorCode.IO_ERROR);
        return primary;
    }

    /**
     * Looks up a calendar's numeric ID by its display name.
     * Returns {@code null} if no calendar with that name exists.
     */
    public final Long findCalendarId(String name) throws IOException {
        // Matches the display name exactly. With several matches, the first row the provider
        // returns is used, since no sort order is given.
        try (Cursor cursor = context.getContentResolver().query(
                CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME + " = ?",
                new String[]{name}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return null;
    }

    /**
     * Among the non-deleted events whose ID is strictly greater than {@code afterId},
     * returns the lowest ID whose title equals {@code title}, or else the lowest ID overall.
     * Returns {@code null} when no such row exists.
     */
    public final Long findEventId(long afterId, String title) throws IOException, PluginException {
        // Passing the value from getLastEventId as afterId limits the search to rows with higher
        // ids.
        try (Cursor cursor = context.getContentResolver().query(
                CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE},
                CalendarContract.Events._ID + " > ? AND " + CalendarContract.Events.DELETED + " = 0",
                new String[]{String.valueOf(afterId)},
                CalendarContract.Events._ID + " ASC")) {

            if (cursor == null) throw new PluginException(ErrorCode.IO_ERROR);

            Long firstId = null;
            // A title match anywhere in the scan beats the lowest id. For example, with ids 11
            // 'Lunch' and 12 'Meeting', title 'Meeting' gives 12, while 'Gym' or a null title
            // gives 11.
            while (cursor.moveToNext()) {
                long candidateId = cursor.getLong(0);
                String candidateTitle = cursor.getString(1);

                // Prefer a title match if one was supplied and the title exists
                if (title != null && title.equals(candidateTitle)) {
                    return candidateId;
                }

                // Remember the first (lowest-id) candidate as a fallback
                if (firstId == null) {
                    firstId = candidateId;
                }
            }
            return firstId;
        }
    }

    /**
     * Inserts reminder records for {@code firstReminderMinutes} and {@code secondReminderMinutes},
     * provided each value is present in {@code options}.
     */
    public final void insertReminders(long eventId, JSONObject options) {
        // Adds an alert reminder for each of the two keys that holds a number, in that order.
        // Missing, null or non-numeric values are skipped, and insert results are not checked.
        for (var key : CollectionsKt.listOf("firstReminderMinutes", "secondReminderMinutes")) {
            Long minutes = getLongOrNull(key, options);
            if (minutes != null) {
                ContentValues rv = new ContentValues();
                rv.put(CalendarContract.Reminders.EVENT_ID, eventId);
                rv.put(CalendarContract.Reminders.MINUTES, (long) minutes);
                rv.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, rv);
            }
        }
    }

    /**
     * Queries the {@code Attendees} table for the given set of event IDs and returns
     * a map from event ID to a {@link JSONArray} of attendee objects.
     */
    private Map<Long, JSONArray> queryAttendees(Set<Long> eventIds) throws JSONException {
        // One "?" placeholder per event ID
        var idsStr = CollectionsKt.joinToString(eventIds, ",", "", "", -1, "...", eid -> "?");
        var attendeeProjection = new String[]{
                CalendarContract.Attendees.EVENT_ID,
                CalendarContract.Attendees.ATTENDEE_NAME,
                CalendarContract.Attendees.ATTENDEE_EMAIL,
                CalendarContract.Attendees.ATTENDEE_STATUS};

        // Bind values follow the set's iteration order, the same order that produced the
        // placeholders, so each '?' receives exactly one id.
        List<String> idArgs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(eventIds, 10));
        for (Long eid : eventIds) {
            idArgs.add(String.valueOf(eid.longValue()));
        }

        var map = new LinkedHashMap<Long, JSONArray>();
        try (Cursor cursor = context.getContentResolver().query(
                CalendarContract.Attendees.CONTENT_URI,
                attendeeProjection,
                CalendarContract.Attendees.EVENT_ID + " IN (" + idsStr + ")",
                idArgs.toArray(new String[0]), null)) {
            // A null cursor returns an empty map, so the events simply get no attendees.
            if (cursor == null) return map;

            while (cursor.moveToNext()) {
                JSONObject attendee = new JSONObject();
                String name = cursor.getString(1);
                if (name != null && name.length() > 0) attendee.put("name", name);
                String email = cursor.getString(2);
                if (email != null && email.length() > 0) attendee.put("email", email);
                int statusCode = cursor.getInt(3);
                String status;
                // Provider status codes map to lower-case words. Invited becomes 'pending', and
                // any other code becomes 'unknown'.
                switch (statusCode) {
                    case CalendarContract.Attendees.ATTENDEE_STATUS_ACCEPTED:
                        status = "accepted";
                        break;
                    case CalendarContract.Attendees.ATTENDEE_STATUS_DECLINED:
                        status = "declined";
                        break;
                    case CalendarContract.Attendees.ATTENDEE_STATUS_TENTATIVE:
                        status = "tentative";
                        break;
                    case CalendarContract.Attendees.ATTENDEE_STATUS_INVITED:
                        status = "pending";
                        break;
                    default:
                        status = "unknown";
                        break;
                }
                attendee.put("status", status);
                // Groups attendees by event id, creating the array the first time an id is seen,
                // so each event keeps its attendees in cursor order.
                map.computeIfAbsent(cursor.getLong(0), k -> new JSONArray()).put(attendee);
            }
        }
        return map;
    }

    public static Long getLongOrNull(String key, JSONObject obj) {
        // A missing key and a JSON-null key both give null. getLong also accepts a numeric string
        // such as '42'. Any value it cannot convert throws, and the catch turns that into null, so
        // callers cannot tell absent from malformed.
        if (!obj.has(key) || obj.isNull(key)) return null;
        try {
            return obj.getLong(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String optNonEmptyString(String key, JSONObject obj) {
        // A missing key yields the empty default, which comes back as null just like an explicit
        // empty string, so callers test only for null.
        String value = obj.optString(key, "");
        return value.length() > 0 ? value : null;
    }

    /**
     * Converts a {@code recurrence} {@link JSONObject} to an RFC 5545 RRULE string.
     * Returns {@code null} if {@code recurrence} is {@code null}.
     *
     * <p>Expected keys:
     * <ul>
     *   <li>{@code frequency} – {@code "daily"}, {@code "weekly"}, {@code "monthly"}, or {@code "yearly"}</li>
     *   <li>{@code interval}  – repeat every N periods (optional, default 1)</li>
     *   <li>{@code endDate}   – end date in epoch millis (optional)</li>
     *   <li>{@code count}     – number of occurrences (optional)</li>
     * </ul>
     *
     * @throws PluginException {@link ErrorCode#INVALID_ARGUMENT} for unrecognised frequency strings
     */
    public static String buildRecurrenceRule(JSONObject recurrence) throws PluginException {
        if (recurrence == null) return null;

        String freqValue;
        // Frequency matching is case-sensitive, so 'Weekly' or a missing frequency is
        // INVALID_ARGUMENT.
        switch (recurrence.optString("frequency")) {
            case "daily":
                freqValue = "DAILY";
                break;
            case "weekly":
                freqValue = "WEEKLY";
                break;
            case "monthly":
                freqValue = "MONTHLY";
                break;
            case "yearly":
                freqValue = "YEARLY";
                break;
            default:
                throw new PluginException(ErrorCode.INVALID_ARGUMENT);
        }

        // For example, frequency 'weekly', interval 2 and count 5 give
        // 'FREQ=WEEKLY;INTERVAL=2;COUNT=5'.
        var sb = new StringBuilder("FREQ=".concat(freqValue));

        Long interval = getLongOrNull("interval", recurrence);
        // An interval of 1, zero, a negative value or none is omitted, which an RRULE reads as an
        // interval of 1.
        if (interval != null && interval > 1) sb.append(";INTERVAL=").append(interval);

        Long endDate = getLongOrNull("endDate", recurrence);
        // endDate takes precedence: when present, count is ignored, so the rule never carries both
        // UNTIL and COUNT. UNTIL is the exact UTC instant to the second.
        if (endDate != null) {
            var sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            sb.append(";UNTIL=").append(sdf.format(new Date(endDate)));
        } else {
            Long count = getLongOrNull("count", recurrence);
            if (count != null && count > 0) sb.append(";COUNT=").append(count);
        }

        return sb.toString();
    }

    /**
     * Formats a duration in milliseconds as a duration string.
     * When {@code allDay} is {@code true} and the duration is a whole number of days the
     * string uses days (e.g. {@code "P1D"}); otherwise it uses seconds (e.g. {@code "P3600S"}).
     */
    public static String formatDuration(boolean allDay, long millis) {
        // For example, all-day with 172,800,000 ms gives 'P2D'. All-day with 5,400,000 ms is not a
        // whole number of days and gives 'P5400S', and a timed 3,600,000 ms gives 'P3600S'.
        if (allDay && millis % DateUtils.DAY_IN_MILLIS == 0) {
            long days = millis / DateUtils.DAY_IN_MILLIS;
            return "P" + days + "D";
        }
        // Integer division drops any fraction of a second, so 1,500 ms becomes 'P1S'.
        long seconds = millis / 1000;
        return "P" + seconds + "S";
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site and the cast is erased, so a
        // checked exception such as JSONException or IOException passes through without a throws
        // clause. The method never returns normally; its return type only lets callers write
        // 'throw sneakyThrow(x)'.
        throw (T) thrown;
    }
}
