/*
 * Checks CalendarHelper against DeviceCalendarProvider, which each test registers for the calendar
 * authority so the helper's writes can be read back through the resolver. Every test starts with
 * New York as the default zone and a calendar named Home. Each creates events from JSON option
 * strings, then reads rows back with the event and reminders helpers to check times, rules,
 * reminders and filters.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Reminders;

import app.core.PluginException.ErrorCode;
import com.getcapacitor.JSObject;

import java.time.Instant;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarHelperTest {
    private static final long DAY = 86_400_000L;
    /**
     * 15:00 UTC on 8 January 2024, which is 10:00 in New York.
     */
    private static final long JAN_8 = Instant.parse("2024-01-08T15:00:00Z").toEpochMilli();
    /**
     * A search window from 30 days before to 60 days after JAN_8, spliced into option literals.
     */
    private static final String WINDOW = "startDate: " + (JAN_8 - 30 * DAY) + ", endDate: " + (JAN_8 + 60 * DAY);
    /**
     * TimeZone.setDefault is process-wide, so the starting zone is kept and put back in tearDown.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ContentResolver resolver;
    private CalendarHelper helper;

    @Before
    public void setUp() {
        // Set first so stored event zones and local days use New York.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Robolectric.setupContentProvider(DeviceCalendarProvider.class, CalendarContract.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        helper = new CalendarHelper(RuntimeEnvironment.getApplication());
        // Home is created first and is listed first. Events without calendarName land in it,
        // calendar id 1.
        helper.createCalendar("Home", null);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static void assertFails(ErrorCode code, ThrowingRunnable call) {
        assertEquals(code, assertThrows(PluginException.class, call).code);
    }

    /**
     * Returns an empty ContentValues when no row has the id, which the deletion tests check via
     * size 0.
     */
    private ContentValues event(String id) {
        try (Cursor cursor = resolver.query(ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(id)),
                new String[]{Events.TITLE, Events.DTSTART, Events.DTEND, Events.DURATION, Events.RRULE,
                        Events.EVENT_TIMEZONE, Events.CALENDAR_ID, Events.EVENT_LOCATION}, null, null, null)) {
            ContentValues row = new ContentValues();
            if (cursor.moveToFirst()) DatabaseUtils.cursorRowToContentValues(cursor, row);
            return row;
        }
    }

    /**
     * Space-joined minutes in cursor order, for example "10 60".
     */
    private String reminders(String id) {
        StringBuilder minutes = new StringBuilder();
        try (Cursor cursor = resolver.query(Reminders.CONTENT_URI, new String[]{Reminders.MINUTES},
                Reminders.EVENT_ID + " = ?", new String[]{id}, null)) {
            while (cursor.moveToNext()) minutes.append(cursor.getInt(0)).append(' ');
        }
        return minutes.toString().trim();
    }

    /**
     * Wraps fields in braces; org.json accepts the unquoted keys and single-quoted strings used
     * here.
     */
    private String create(String fields) throws Exception {
        return helper.createEvent(new JSObject("{" + fields + "}"));
    }

    @Test
    public void calendarsAreCreatedWithAColourListedAndDeleted() throws Exception {
        // Surrounding spaces are trimmed and the hex colour is stored opaque, 0xFF336699. Work is
        // listed second, after Home.
        String id = helper.createCalendar("Work", " #336699 ");
        JSONObject work = helper.listCalendars().getJSONObject(1);
        assertEquals(id, work.getString("id"));
        assertEquals("Work", work.getString("displayName"));
        assertTrue(work.getBoolean("isPrimary"));
        try (Cursor cursor = resolver.query(Calendars.CONTENT_URI, new String[]{Calendars.CALENDAR_COLOR},
                Calendars.CALENDAR_DISPLAY_NAME + " = ?", new String[]{"Work"}, null)) {
            cursor.moveToFirst();
            assertEquals(0xFF336699, cursor.getInt(0));
        }
        helper.deleteCalendar("Work");
        assertEquals(1, helper.listCalendars().length());
        // Deleting a calendar name that no longer exists fails with INVALID_ARGUMENT.
        assertFails(ErrorCode.INVALID_ARGUMENT, () -> helper.deleteCalendar("Work"));
    }

    @Test
    public void timedEventGoesToTheDefaultCalendarWithItsReminders() throws Exception {
        String id = create("title: 'Dentist', location: 'Main St', startDate: " + JAN_8 + ", endDate: " + (JAN_8 + 3_600_000)
                + ", firstReminderMinutes: 10, secondReminderMinutes: 60");
        ContentValues row = event(id);
        // DTEND is stored as given, one hour after the start, and the zone is the default one.
        assertEquals(JAN_8 + 3_600_000, (long) row.getAsLong(Events.DTEND));
        assertEquals("America/New_York", row.getAsString(Events.EVENT_TIMEZONE));
        assertEquals(1, (long) row.getAsLong(Events.CALENDAR_ID));
        assertEquals("10 60", reminders(id));

        // Rejected: an end before the start, an unknown calendar name, and a recurrence with
        // frequency 'Daily' and no count.
        assertFails(ErrorCode.INVALID_ARGUMENT, () -> create("title: 'Late', startDate: 5, endDate: 4"));
        assertFails(ErrorCode.INVALID_ARGUMENT, () -> create("title: 'Where', startDate: 5, endDate: 6, calendarName: 'Nope'"));
        assertFails(ErrorCode.INVALID_ARGUMENT, () -> create("title: 'Often', startDate: 5, endDate: 6, recurrence: {frequency: 'Daily'}"));
    }

    @Test
    public void allDayRecurringEventIsAlignedToUtcDaysWithADuration() throws Exception {
        // 20:00 to 22:00 on Monday 8 January in New York, already Tuesday in UTC, covers that Monday alone.
        String id = create("title: 'Trip', isAllDay: true, startDate: " + (JAN_8 + 10 * 3_600_000) + ", endDate: " + (JAN_8 + 12 * 3_600_000)
                + ", recurrence: {frequency: 'weekly', interval: 2, count: 5}");
        ContentValues row = event(id);
        // Stored as midnight UTC of that day with a one-day DURATION. The rule lists FREQ,
        // INTERVAL and COUNT in that order, with the frequency upper-cased.
        assertEquals(Instant.parse("2024-01-08T00:00:00Z").toEpochMilli(), (long) row.getAsLong(Events.DTSTART));
        assertEquals("P1D", row.getAsString(Events.DURATION));
        assertEquals("FREQ=WEEKLY;INTERVAL=2;COUNT=5", row.getAsString(Events.RRULE));
        assertEquals("UTC", row.getAsString(Events.EVENT_TIMEZONE));
    }

    @Test
    public void listedInstancesCarryTheirEventsAttendees() throws Exception {
        String id = create("title: 'Stand-up', startDate: " + JAN_8 + ", endDate: " + (JAN_8 + 900_000)
                + ", recurrence: {frequency: 'daily', count: 3}");
        create("title: 'Lunch', startDate: " + JAN_8 + ", endDate: " + (JAN_8 + 900_000));
        ContentValues attendee = new ContentValues();
        attendee.put(Attendees.EVENT_ID, Long.parseLong(id));
        attendee.put(Attendees.ATTENDEE_NAME, "Ann");
        attendee.put(Attendees.ATTENDEE_STATUS, Attendees.ATTENDEE_STATUS_ACCEPTED);
        // The attendee is added straight through the resolver, tied only to the Stand-up event id.
        resolver.insert(Attendees.CONTENT_URI, attendee);

        // 'stand' matches Stand-up regardless of case and as part of the title. The daily series
        // yields three instances, the last two days after JAN_8.
        JSONArray events = helper.listEventsWithAttendees(new JSObject("{" + WINDOW + ", title: 'stand', calendarName: 'Home'}"));
        assertEquals(3, events.length());
        JSONObject last = events.getJSONObject(2);
        assertEquals(JAN_8 + 2 * DAY, last.getLong("startDate"));
        assertEquals("Home", last.getString("calendarName"));
        // Each attendee is reported with its name and its status as text, here accepted.
        assertEquals("{\"name\":\"Ann\",\"status\":\"accepted\"}", last.getJSONArray("attendees").getString(0));
        // Lunch has no attendees, so the key is absent rather than an empty array.
        assertFalse(helper.listEventsWithAttendees(new JSObject("{" + WINDOW + ", title: 'Lunch'}")).getJSONObject(0).has("attendees"));
        // A calendar name that does not exist gives an empty result here, unlike create, which
        // throws.
        assertEquals(0, helper.listEventsWithAttendees(new JSObject("{" + WINDOW + ", calendarName: 'Work'}")).length());
    }

    @Test
    public void modifyEventChangesTheFirstMatchAndReplacesItsReminders() throws Exception {
        String id = create("title: 'Review', startDate: " + JAN_8 + ", endDate: " + (JAN_8 + 900_000) + ", firstReminderMinutes: 5");
        // 'REVIEW' matches 'Review' ignoring case. The reminders given replace the old ones, so 5
        // is gone and only 15 remains.
        helper.modifyEvent(new JSObject("{" + WINDOW + ", title: 'REVIEW'}"),
                new JSObject("{title: 'Code review', location: 'Room 2', firstReminderMinutes: 15}"));
        assertEquals("Code review", event(id).getAsString(Events.TITLE));
        assertEquals("Room 2", event(id).getAsString(Events.EVENT_LOCATION));
        assertEquals("15", reminders(id));
        // No event in the window matches, which fails with INVALID_ARGUMENT.
        assertFails(ErrorCode.INVALID_ARGUMENT, () -> helper.modifyEvent(new JSObject("{" + WINDOW + ", title: 'Gone'}"), new JSObject()));
    }

    @Test
    public void deleteEventByIdAndByFilter() throws Exception {
        // An equal start and end are accepted; only an end before the start is refused.
        String id = create("title: 'Once', startDate: " + JAN_8 + ", endDate: " + JAN_8);
        helper.deleteEvent(new JSObject("{id: '" + id + "'}"));
        assertEquals(0, event(id).size());
        // A repeated delete and a non-numeric id both fail.
        assertFails(ErrorCode.INVALID_ARGUMENT, () -> helper.deleteEvent(new JSObject("{id: '" + id + "'}")));
        assertFails(ErrorCode.INVALID_ARGUMENT, () -> helper.deleteEvent(new JSObject("{id: 'x'}")));

        String keep = create("title: '50% off', startDate: " + JAN_8 + ", endDate: " + JAN_8);
        String drop = create("title: '50 percent off', startDate: " + JAN_8 + ", endDate: " + JAN_8);
        // Titles match by contained text, so 'percent' hits only the second event.
        helper.deleteEvent(new JSObject("{" + WINDOW + ", title: 'percent'}"));
        assertEquals("50% off", event(keep).getAsString(Events.TITLE));
        assertEquals(0, event(drop).size());
        // No title contains the text '%_', so the delete is expected to fail.
        assertFails(ErrorCode.INVALID_ARGUMENT, () -> helper.deleteEvent(new JSObject("{" + WINDOW + ", title: '%_'}")));
    }

    @Test
    public void deleteEventFromADateCutsTheSeriesThere() throws Exception {
        String id = create("title: 'Gym', startDate: " + JAN_8 + ", endDate: " + (JAN_8 + 3_600_000)
                + ", recurrence: {frequency: 'daily', count: 10}");
        // The series has ten daily one-hour instances from 15:00 UTC. Cutting at three days keeps
        // 8, 9 and 10 January. COUNT is replaced by an UNTIL one second before the 11 January
        // start, and the end is kept as a P3600S duration.
        helper.deleteEvent(new JSObject("{id: '" + id + "', fromDate: " + (JAN_8 + 3 * DAY) + "}"));
        assertEquals("FREQ=DAILY;UNTIL=20240111T145959Z", event(id).getAsString(Events.RRULE));
        assertEquals("P3600S", event(id).getAsString(Events.DURATION));
        // Instances between JAN_8 and 30 days later are only the three kept days.
        try (Cursor cursor = resolver.query(Instances.CONTENT_URI.buildUpon().appendPath(String.valueOf(JAN_8))
                .appendPath(String.valueOf(JAN_8 + 30 * DAY)).build(), new String[]{Instances.BEGIN}, null, null, null)) {
            assertEquals(3, cursor.getCount());
        }
        // A later start is deleted outright.
        helper.deleteEvent(new JSObject("{id: '" + id + "', fromDate: " + JAN_8 + "}"));
        assertEquals(0, event(id).size());
    }

    @Test
    public void newEventIdIsFoundByTitleAfterTheLastId() throws Exception {
        // Latest event id before the two inserts, used as the lower bound for the search.
        long before = helper.getLastEventId();
        String first = create("title: 'A', startDate: 1, endDate: 2");
        String second = create("title: 'B', startDate: 1, endDate: 2");
        assertEquals(Long.parseLong(second), helper.getLastEventId());
        assertEquals(Long.valueOf(second), helper.findEventId(before, "B"));
        // With no title match, the first id after the bound is returned, here event A.
        assertEquals(Long.valueOf(first), helper.findEventId(before, "C"));
    }
}
