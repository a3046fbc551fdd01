/*
 * Checks ReminderRequest parsing and ReminderSchedule.nextOccurrence. parse is given the fixed
 * clock NOW, so relative times come out exact. next turns a JSON wall-time object into fields and
 * asks for the next occurrence in New York time. local builds the expected instants from local
 * dates in that zone.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;

public class ReminderTest {
    /**
     * Fixed clock for parse; inSeconds 90 gives NOW + 90_000 = 1_090_000.
     */
    private static final long NOW = 1_000_000L;
    private static final ZoneId ZONE = ZoneId.of("America/New_York");

    private static ReminderRequest parse(String json) {
        return ReminderRequest.ReminderRequestParser.parse(NOW, json);
    }

    private static long local(int year, int month, int day, int hour) {
        return ZonedDateTime.of(year, month, day, hour, 0, 0, 0, ZONE).toInstant().toEpochMilli();
    }

    private static long next(String repeat, List<Integer> days, String wall, long now) throws Exception {
        ReminderSchedule.Wall fields = ReminderSchedule.Wall.WallTimeParser.parse(new JSONObject(wall));
        return ReminderSchedule.nextOccurrence(0, repeat, days, fields, now, TimeZone.getTimeZone(ZONE));
    }

    @Test
    public void parseTakesTheFirstTimeKeyInEachFormAndKeepsTheOtherOptions() throws Exception {
        // at wins over triggerAt and a blank repeat becomes none. With repeat none, the
        // out-of-range day list is replaced by the weekday default rather than rejecting the
        // request.
        ReminderRequest request = parse("{at: 5000, triggerAt: 7000, repeat: ' ', sound: 'bell', title: 'Tea', days: [9]}");
        assertEquals(5000, request.atMillis());
        assertEquals("none", request.repeat());
        assertEquals(ReminderSchedule.weekdays, request.days());
        assertEquals("bell", request.sound());
        JSONObject options = new JSONObject(request.optionsJson());
        // Two options remain, one of them the title.
        assertEquals(2, options.length());
        assertEquals("Tea", options.getString("title"));

        assertEquals(7000, parse("{triggerAt: 7000}").atMillis());
        assertEquals(9000, parse("{triggerAtMillis: '9000'}").atMillis());
        assertEquals(NOW + 90_000, parse("{inSeconds: 90, alarm: true}").atMillis());
        // '3', 1 and 3.0 all count as day numbers, the repeated 3 appears once and the list comes
        // back as [1, 3]; 'Weekdays' matches whatever its case.
        assertEquals(List.of(1, 3), parse("{at: 1, repeat: 'Weekdays', days: ['3', 1, 3.0]}").days());
    }

    @Test
    public void parseRejectsNoTimeBadJsonAndAnInvalidDayList() {
        assertNull(parse("{sound: 'bell'}"));
        // A non-numeric time, a negative inSeconds, text that is not JSON, a day of 8, a
        // fractional day or a day list that is not an array each give null.
        assertNull(parse("{triggerAtMillis: 'soon'}"));
        assertNull(parse("{inSeconds: -1000}"));
        assertNull(parse("not json"));
        assertNull(parse("{at: 1, repeat: 'weekdays', days: [1, 8]}"));
        assertNull(parse("{at: 1, repeat: 'weekdays', days: [2.5]}"));
        assertNull(parse("{at: 1, repeat: 'weekdays', days: 'mon'}"));
    }

    @Test
    public void gridRulesStepFromTheTriggerAndNoneKeepsIt() throws Exception {
        ReminderSchedule.Wall wall = new ReminderSchedule.Wall(9, 0, 0, 1, 0, 1);
        TimeZone utc = TimeZone.getTimeZone("UTC");
        // Minutely steps 60_000 from trigger 0: 0, 60_000, 120_000, 180_000, and 180_000 is the
        // first step after 150_000.
        assertEquals(180_000, ReminderSchedule.nextOccurrence(0, "minutely", List.of(), wall, 150_000, utc));
        // A step equal to now is not returned, so hourly from 0 at now 0 gives 3_600_000; the rule
        // name is trimmed and matched whatever its case.
        assertEquals(3_600_000, ReminderSchedule.nextOccurrence(0, " HOURLY ", List.of(), wall, 0, utc));
        // A trigger still in the future is kept as it is.
        assertEquals(5_000_000, ReminderSchedule.nextOccurrence(5_000_000, "hourly", List.of(), wall, 0, utc));
        // An unrecognised rule returns the trigger unchanged.
        assertEquals(42, ReminderSchedule.nextOccurrence(42, "fortnightly", List.of(), wall, NOW, utc));
    }

    @Test
    public void dayRulesKeepTheWallTimeAcrossTheSpringDstChange() throws Exception {
        long saturday = local(2024, 3, 9, 10); // clocks go forward on Sunday 10 March
        // Daily at 9 lands at 9:00 local on the 23-hour Sunday, not 24 hours after a Saturday
        // 9:00; dow 1 gives Monday the 11th, and day 4 gives Thursday the 14th.
        assertEquals(local(2024, 3, 10, 9), next("daily", List.of(), "{h: 9}", saturday));
        assertEquals(local(2024, 3, 11, 9), next("weekly", List.of(), "{h: 9, dow: 1}", saturday));
        assertEquals(local(2024, 3, 14, 9), next("weekdays", List.of(4), "{h: 9}", saturday));
        // Hour 25 is clamped to 23, which is still later the same Saturday.
        assertEquals(local(2024, 3, 9, 23), next("daily", List.of(), "{h: 25}", saturday));
    }

    @Test
    public void monthlyAndYearlyClampToTheMonthLength() throws Exception {
        // Day 31 in April clamps to the 30th, and day 29 with mon 1, which here is February,
        // clamps to the 28th in 2025.
        assertEquals(local(2024, 4, 30, 9), next("monthly", List.of(), "{h: 9, dom: 31}", local(2024, 4, 5, 0)));
        assertEquals(local(2025, 2, 28, 9), next("yearly", List.of(), "{h: 9, dom: 29, mon: 1}", local(2025, 1, 10, 0)));
    }
}
