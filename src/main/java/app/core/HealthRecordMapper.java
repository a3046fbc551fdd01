/*
 * Converts interval and instant health records into DataPointProto builders. Both record kinds
 * first pass through populateMetadata and then get their time fields. Every write to a builder's
 * instance is preceded by copyOnWrite on that builder. Optional inputs are skipped, leaving their
 * proto fields unset: null offsets, an empty id or package, a default modified time, and a
 * non-positive version or recording method. buildStringWrapper wraps a single string in its own
 * built message.
 */
package app.core;

import java.time.Instant;
import java.time.ZoneOffset;
import kotlin.jvm.internal.Intrinsics;

public final class HealthRecordMapper {
    public static final DataPointProto.Builder buildIntervalRecord(IntervalRecord record) {
        // A null record throws here, before any builder is created.
        Intrinsics.checkNotNullParameter(record, "<this>");
        DataPointProto.Builder builder = DataPointProto.newBuilder();
        Intrinsics.checkNotNullExpressionValue(builder, "newBuilder(...)");
        // Metadata is filled first, and the record-specific times follow on the same builder.
        populateMetadata(builder, record.getMetadata());
        // toEpochMilli drops sub-millisecond precision, so 1.5 seconds after the epoch becomes
        // 1500. An Instant too large for a long millisecond count throws ArithmeticException.
        long startTimeMs = record.getStartTime().toEpochMilli();
        builder.copyOnWrite();
        DataPointProto.setStartTimeMillis(builder.instance, startTimeMs);
        long endTimeMs = record.getEndTime().toEpochMilli();
        builder.copyOnWrite();
        DataPointProto.setEndTimeMillis(builder.instance, endTimeMs);
        ZoneOffset startZoneOffset = record.getStartZoneOffset();
        // A null offset leaves the field unset. An offset of +05:30 is stored as 19800 seconds.
        if (startZoneOffset != null) {
            int startOffsetSeconds = startZoneOffset.getTotalSeconds();
            builder.copyOnWrite();
            DataPointProto.setStartZoneOffsetSeconds(builder.instance, startOffsetSeconds);
        }
        ZoneOffset endZoneOffset = record.getEndZoneOffset();
        // The end offset is handled apart from the start, so either can be present without the
        // other.
        if (endZoneOffset != null) {
            int endOffsetSeconds = endZoneOffset.getTotalSeconds();
            builder.copyOnWrite();
            DataPointProto.setEndZoneOffsetSeconds(builder.instance, endOffsetSeconds);
        }
        return builder;
    }

    public static final DataPointProto.Builder buildInstantRecord(InstantRecord record) {
        Intrinsics.checkNotNullParameter(record, "<this>");
        DataPointProto.Builder builder = DataPointProto.newBuilder();
        Intrinsics.checkNotNullExpressionValue(builder, "newBuilder(...)");
        populateMetadata(builder, record.getMetadata());
        long timeMs = record.getTime().toEpochMilli();
        builder.copyOnWrite();
        DataPointProto.setInstantTimeMillis(builder.instance, timeMs);
        ZoneOffset zoneOffset = record.getZoneOffset();
        // Same rule as the interval offsets: a null offset is skipped and a present one is stored
        // as total seconds.
        if (zoneOffset != null) {
            int offsetSeconds = zoneOffset.getTotalSeconds();
            builder.copyOnWrite();
            DataPointProto.setZoneOffsetSeconds(builder.instance, offsetSeconds);
        }
        return builder;
    }

    public static final void populateMetadata(DataPointProto.Builder builder, RecordMetadata metadata) {
        String id = metadata.id;
        String packageName = metadata.dataOrigin.packageName;
        // An empty id counts as no id. The id must not be null, because equals is called on it.
        if (!id.equals("")) {
            builder.copyOnWrite();
            DataPointProto.setUid(builder.instance, metadata.id);
        }
        // An empty package name leaves the data origin unset. A null package name would throw on
        // length().
        if (packageName.length() > 0) {
            // The origin is built as a separate message, then attached to the data point.
            MessageBuilder originBuilder = DataOriginProto.newBuilder();
            originBuilder.copyOnWrite();
            DataOriginProto.setApplicationId((DataOriginProto) originBuilder.instance, packageName);
            DataOriginProto dataOrigin = (DataOriginProto) originBuilder.build();
            builder.copyOnWrite();
            DataPointProto.setDataOrigin(builder.instance, dataOrigin);
        }
        Instant lastModified = metadata.lastModifiedTime;
        // The update time is written only when Instants.isNonDefault accepts the modified time.
        if (Instants.isNonDefault(lastModified)) {
            long updateTimeMs = metadata.lastModifiedTime.toEpochMilli();
            builder.copyOnWrite();
            DataPointProto.setUpdateTimeMillis(builder.instance, updateTimeMs);
        }
        String clientRecordId = metadata.clientRecordId;
        if (clientRecordId != null) {
            builder.copyOnWrite();
            DataPointProto.setClientId(builder.instance, clientRecordId);
        }
        long clientRecordVersion = metadata.clientRecordVersion;
        // A version of 0 or below is treated as unset.
        if (clientRecordVersion > 0) {
            builder.copyOnWrite();
            DataPointProto.setClientVersion(builder.instance, clientRecordVersion);
        }
        RecordDevice device = metadata.device;
        if (device != null) {
            // The device message is built separately. Manufacturer and model are optional, but
            // type is always written.
            MessageBuilder deviceBuilder = DeviceProto.newBuilder();
            String manufacturer = device.manufacturer;
            if (manufacturer != null) {
                deviceBuilder.copyOnWrite();
                DeviceProto.setManufacturer((DeviceProto) deviceBuilder.instance, manufacturer);
            }
            String model = device.model;
            if (model != null) {
                deviceBuilder.copyOnWrite();
                DeviceProto.setModel((DeviceProto) deviceBuilder.instance, model);
            }
            // A device type with no entry in TYPE_NAMES is written as "UNKNOWN" instead of
            // failing.
            String type = DeviceTypes.TYPE_NAMES.getOrDefault(device.type, "UNKNOWN");
            deviceBuilder.copyOnWrite();
            DeviceProto.setType((DeviceProto) deviceBuilder.instance, type);
            DeviceProto deviceProto = (DeviceProto) deviceBuilder.build();
            builder.copyOnWrite();
            DataPointProto.setDevice(builder.instance, deviceProto);
        }
        int recordingMethod = metadata.recordingMethod;
        // Only positive recording methods are written, so 0 leaves the field at its default.
        if (recordingMethod > 0) {
            builder.copyOnWrite();
            DataPointProto.setRecordingMethod(builder.instance, recordingMethod);
        }
    }

    /**
     * Builds and returns a finished message, not a builder, holding only the given string.
     */
    public static final StringValueMessage buildStringWrapper(String value) {
        MessageBuilder builder = StringValueMessage.newBuilder();
        builder.copyOnWrite();
        ((StringValueMessage) builder.instance).setValue(value);
        return (StringValueMessage) builder.build();
    }
}
