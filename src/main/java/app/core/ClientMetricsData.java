/*
 * Pairs a count of dropped events with the reason they were dropped.
 */
package app.core;

public final class ClientMetricsData {
    public final long eventsDroppedCount;
    public final Numbered reason;

    public ClientMetricsData(long eventsDroppedCount, Numbered reason) {
        this.eventsDroppedCount = eventsDroppedCount;
        this.reason = reason;
    }
}
