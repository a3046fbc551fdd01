/*
 * Checks SunTimesCalculator against known solar geometry, reading the sunriseMillis, sunsetMillis
 * and dayState fields after each computeSunTimes call. At the equator on the equinox it expects
 * twilight times within five minutes. At 80 degrees near the June solstice it expects -1 for the
 * missing time. dayState is expected to be 0 at noon and in polar day, and 1 at 02:00 and in polar
 * night.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SunTimesCalculatorTest {
    // 2020-03-20 00:00 UTC, the March equinox.
    private static final long EQUINOX_DAY = 1584662400000L;
    private static final long HOUR = 3600_000L;

    @Test
    public void equatorAtEquinoxHasCivilTwilightAtTwentyFourMinutesPastSix() {
        SunTimesCalculator calculator = new SunTimesCalculator();
        calculator.computeSunTimes(0, 0, EQUINOX_DAY + 12 * HOUR);

        // Solar noon falls near 12:07 UTC; the sun is 6 degrees down 6 h 24 min either side.
        assertEquals(EQUINOX_DAY + 5 * HOUR + 43 * 60_000L, calculator.sunriseMillis, 5 * 60_000L);
        assertEquals(EQUINOX_DAY + 18 * HOUR + 31 * 60_000L, calculator.sunsetMillis, 5 * 60_000L);
        assertEquals(0, calculator.dayState);

        calculator.computeSunTimes(0, 0, EQUINOX_DAY + 2 * HOUR);
        assertEquals(1, calculator.dayState);
        assertTrue(calculator.sunriseMillis < calculator.sunsetMillis);
    }

    @Test
    public void polarDayAndPolarNightHaveNoTimes() {
        SunTimesCalculator calculator = new SunTimesCalculator();
        // Ninety-three days after the March equinox falls near the June solstice, when 80 degrees
        // north has sun all day and 80 degrees south has none.
        long midsummer = EQUINOX_DAY + 93 * 24 * HOUR;
        calculator.computeSunTimes(80, 0, midsummer);
        assertEquals(0, calculator.dayState);
        assertEquals(-1L, calculator.sunriseMillis);

        calculator.computeSunTimes(-80, 0, midsummer);
        assertEquals(1, calculator.dayState);
        assertEquals(-1L, calculator.sunsetMillis);
    }
}
