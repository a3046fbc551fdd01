/*
 * An immutable holder for a health record's metadata, with a nested DataOrigin that carries the
 * source app's package name. The constructor does no checks, so nulls and any recordingMethod int
 * pass through as given.
 */
package app.core;

import java.time.Instant;

/** A health record's metadata: its id, the app it came from, client id and version, device, recording method. */
public final class RecordMetadata {
    public final String id;
    /**
     * Identifies the app the record came from by package name alone.
     */
    public final DataOrigin dataOrigin;
    public final Instant lastModifiedTime;
    public final String clientRecordId;
    public final long clientRecordVersion;
    public final RecordDevice device;
    public final int recordingMethod;

    public RecordMetadata(String id, DataOrigin dataOrigin, Instant lastModifiedTime, String clientRecordId,
                          long clientRecordVersion, RecordDevice device, int recordingMethod) {
        this.id = id;
        this.dataOrigin = dataOrigin;
        this.lastModifiedTime = lastModifiedTime;
        this.clientRecordId = clientRecordId;
        this.clientRecordVersion = clientRecordVersion;
        this.device = device;
        this.recordingMethod = recordingMethod;
    }

    /**
     * Wraps one package name; equality is by reference, since equals is not overridden.
     */
    public static final class DataOrigin {
        public final String packageName;

        public DataOrigin(String packageName) {
            this.packageName = packageName;
        }
    }
}
