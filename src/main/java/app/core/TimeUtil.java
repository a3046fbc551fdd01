package app.core;

/** Time unit conversion that keeps the unset time (Long.MIN_VALUE + 1) unset. */
public final class TimeUtil {
    public static long usToMs(long timeUs) {
        return timeUs == -9223372036854775807L ? timeUs : timeUs / 1000;
    }
}
