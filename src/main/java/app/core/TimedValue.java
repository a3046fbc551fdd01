/*
 * Immutable pair of a value with the start and end times it covers.
 */
package app.core;

public final class TimedValue {
    public final ValueData value;
    public final long startTime;
    public final long endTime;

    public TimedValue(ValueData value, long start, long end) {
        this.value = value;
        this.startTime = start;
        this.endTime = end;
    }
}
