/*
 * Holds a record's metadata, the instant it was taken and its zone offset, all set in the
 * constructor and only read through the getters.
 */
package app.core;

import java.time.Instant;
import java.time.ZoneOffset;

/** A health record taken at one instant. */
public final class InstantRecord implements MetadataHolder {
    private final RecordMetadata metadata;
    private final Instant time;
    /**
     * An Instant carries no zone, so the offset is kept beside it.
     */
    private final ZoneOffset zoneOffset;

    public InstantRecord(RecordMetadata metadata, Instant time, ZoneOffset zoneOffset) {
        this.metadata = metadata;
        this.time = time;
        this.zoneOffset = zoneOffset;
    }

    @Override
    public RecordMetadata getMetadata() {
        return metadata;
    }

    public Instant getTime() {
        return time;
    }

    public ZoneOffset getZoneOffset() {
        return zoneOffset;
    }
}
