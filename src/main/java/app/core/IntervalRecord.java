/*
 * Holds a record's metadata with a start and an end instant, each with its own zone offset. All
 * are set once in the constructor and only read back.
 */
package app.core;

import java.time.Instant;
import java.time.ZoneOffset;

/** A health record that spans a time interval. */
public final class IntervalRecord implements MetadataHolder {
    private final RecordMetadata metadata;
    private final Instant startTime;
    private final Instant endTime;
    /**
     * The start and end may fall in different zones, so each keeps its own offset.
     */
    private final ZoneOffset startZoneOffset;
    private final ZoneOffset endZoneOffset;

    /**
     * Takes each instant with its offset, start pair first, which differs from the order of the
     * fields. The order of the two times is not checked here.
     */
    public IntervalRecord(RecordMetadata metadata, Instant startTime, ZoneOffset startZoneOffset,
                          Instant endTime, ZoneOffset endZoneOffset) {
        this.metadata = metadata;
        this.startTime = startTime;
        this.startZoneOffset = startZoneOffset;
        this.endTime = endTime;
        this.endZoneOffset = endZoneOffset;
    }

    @Override
    public RecordMetadata getMetadata() {
        return metadata;
    }

    public Instant getStartTime() {
        return startTime;
    }

    public Instant getEndTime() {
        return endTime;
    }

    public ZoneOffset getStartZoneOffset() {
        return startZoneOffset;
    }

    public ZoneOffset getEndZoneOffset() {
        return endZoneOffset;
    }
}
