/*
 * Derives two crossing times in epoch milliseconds for a latitude, longitude and instant from a
 * chain of trigonometric approximations, then stores them and a dayState flag on the instance.
 * Callers read sunriseMillis, sunsetMillis and dayState after computeSunTimes returns.
 */
package app.core;

public final class SunTimesCalculator {
    public static SunTimesCalculator instance;
    public long sunriseMillis;
    public long sunsetMillis;
    public int dayState;

    public final void computeSunTimes(double latitude, double longitude, long timeMs) {
        // Elapsed time from a fixed instant in units of 8.64E7 ms; the results convert back with
        // the same two constants.
        float totalTime = (timeMs - 946728000000L) / 8.64E7f;
        float anomaly = 0.01720197f * totalTime + 6.24006f;
        double anomalyRad = anomaly;

        double center1 = Math.sin(anomalyRad) * 0.03341960161924362d + anomalyRad;
        double center2 = Math.sin(2.0f * anomaly) * 3.4906598739326E-4d + center1;
        double c = Math.sin(anomaly * 3.0f) * 5.236000106378924E-6d + center2 + 1.796593063d + Math.PI;

        double noonOffset = -longitude / 360.0d;
        // Rounds to a whole unit shifted by longitude, e.g. longitude 90 gives noonOffset -0.25.
        double ds = Math.round(totalTime - 0.0009f - noonOffset) + 0.0009f + noonOffset;
        double transit = Math.sin(anomalyRad) * 0.0053d + ds;
        double solarNoon = Math.sin(2.0d * c) * -0.0069d + transit;

        double declination = Math.asin(Math.sin(0.4092797040939331d) * Math.sin(c));
        double latRad = 0.01745329238474369d * latitude;
        double cosOmega0 = (Math.sin(-0.10471975803375244d) - Math.sin(declination) * Math.sin(latRad)) / (Math.cos(declination) * Math.cos(latRad));

        // No crossing exists outside (-1, 1): at 1 or more dayState is 1, at -1 or less it is 0,
        // and both times become -1.
        if (cosOmega0 >= 1.0d) {
            this.dayState = 1;
            this.sunriseMillis = -1L;
            this.sunsetMillis = -1L;
        } else if (cosOmega0 <= -1.0d) {
            this.dayState = 0;
            this.sunriseMillis = -1L;
            this.sunsetMillis = -1L;
        } else {
            // Half-arc as a fraction of a unit, e.g. cosOmega0 0 gives acos π/2, so omega is 0.25
            // and the two times lie a quarter unit either side of solarNoon.
            double omega = (float) (Math.acos(cosOmega0) / 6.283185307179586d);
            this.sunsetMillis = Math.round((solarNoon + omega) * 8.64E7d) + 946728000000L;
            long sunrise = Math.round((solarNoon - omega) * 8.64E7d) + 946728000000L;
            this.sunriseMillis = sunrise;

            // dayState is 0 only when timeMs lies strictly between the two times; equality with
            // either gives 1.
            if (sunrise < timeMs && this.sunsetMillis > timeMs) {
                this.dayState = 0;
            } else {
                this.dayState = 1;
            }
        }
    }
}
