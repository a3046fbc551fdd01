package app.core;

import java.time.Instant;
import java.time.ZoneOffset;
import kotlin.jvm.internal.Intrinsics;

/**
 * Converts records into DataPointProto builders. Only fields that carry a value are set, so the
 * rest keep proto defaults.
 */
public final class HealthRecordMapper {
    public static final DataPointProto.Builder buildIntervalRecord(IntervalRecord record) {
        Intrinsics.checkNotNullParameter(record, "<this>");
        DataPointProto.Builder builder = DataPointProto.newBuilder();
        Intrinsics.checkNotNullExpressionValue(builder, "newBuilder(...)");
        populateMetadata(builder, record.getMetadata());
        // Keeps millisecond precision only: finer digits are dropped, and instants outside the
        // long range throw ArithmeticException.
        long startTimeMs = record.getStartTime().toEpochMilli();
        // Protobuf-lite builders copy their instance before mutation, so messages already built
        // from this builder stay unchanged.
        builder.copyOnWrite();
        DataPointProto.setStartTimeMillis(builder.instance, startTimeMs);
        long endTimeMs = record.getEndTime().toEpochMilli();
        builder.copyOnWrite();
        DataPointProto.setEndTimeMillis(builder.instance, endTimeMs);
        ZoneOffset startZoneOffset = record.getStartZoneOffset();
        if (startZoneOffset != null) {
            // Stored as total seconds, e.g. +05:30 becomes 19800. Start and end offsets are set
            // independently.
            int s = startZoneOffset.getTotalSeconds();
            builder.copyOnWrite();
            DataPointProto.setStartZoneOffsetSeconds(builder.instance, s);
        }
        ZoneOffset endZoneOffset = record.getEndZoneOffset();
        if (endZoneOffset != null) {
            int s2 = endZoneOffset.getTotalSeconds();
            builder.copyOnWrite();
            DataPointProto.setEndZoneOffsetSeconds(builder.instance, s2);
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
        if (zoneOffset != null) {
            int s = zoneOffset.getTotalSeconds();
            builder.copyOnWrite();
            DataPointProto.setZoneOffsetSeconds(builder.instance, s);
        }
        return builder;
    }

    public static final void populateMetadata(DataPointProto.Builder builder, RecordMetadata metadata) {
        String pkg = metadata.id;
        String model = metadata.dataOrigin.packageName;
        // An empty id is left unset rather than written as "".
        if (!pkg.equals("")) {
            String pkgName = metadata.id;
            builder.copyOnWrite();
            DataPointProto.setUid(builder.instance, pkgName);
        }
        // The data origin is attached only when the package name is non-empty.
        if (model.length() > 0) {
            MessageBuilder device = DataOriginProto.newBuilder();
            device.copyOnWrite();
            DataOriginProto.setApplicationId((DataOriginProto) device.instance, model);
            DataOriginProto built = (DataOriginProto) device.build();
            builder.copyOnWrite();
            DataPointProto.setDataOrigin(builder.instance, built);
        }
        Instant lastModified = metadata.lastModifiedTime;
        Instant epoch = Instant.EPOCH;
        if (Instants.isNonDefault(lastModified)) {
            long cid = metadata.lastModifiedTime.toEpochMilli();
            builder.copyOnWrite();
            DataPointProto.setUpdateTimeMillis(builder.instance, cid);
        }
        String clientRecordId = metadata.clientRecordId;
        if (clientRecordId != null) {
            builder.copyOnWrite();
            DataPointProto.setClientId(builder.instance, clientRecordId);
        }
        long clientRecordVersion = metadata.clientRecordVersion;
        // Versions of zero or below are omitted.
        if (clientRecordVersion > 0) {
            builder.copyOnWrite();
            DataPointProto.setClientVersion(builder.instance, clientRecordVersion);
        }
        RecordDevice device2 = metadata.device;
        if (device2 != null) {
            MessageBuilder device3 = DeviceProto.newBuilder();
            // Manufacturer and model are set only when non-null. A device type without a name in
            // TYPE_NAMES is written as "UNKNOWN".
            String manufacturer = device2.manufacturer;
            if (manufacturer != null) {
                device3.copyOnWrite();
                DeviceProto.setManufacturer((DeviceProto) device3.instance, manufacturer);
            }
            String model2 = device2.model;
            if (model2 != null) {
                device3.copyOnWrite();
                DeviceProto.setModel((DeviceProto) device3.instance, model2);
            }
            String type = (String) DeviceTypes.TYPE_NAMES.getOrDefault(device2.type, "UNKNOWN");
            device3.copyOnWrite();
            DeviceProto.setType((DeviceProto) device3.instance, type);
            DeviceProto built2 = (DeviceProto) device3.build();
            builder.copyOnWrite();
            DataPointProto.setDevice(builder.instance, built2);
        }
        int recordingMethod = metadata.recordingMethod;
        // Only positive recording methods are written; 0 stays at the proto default.
        if (recordingMethod > 0) {
            builder.copyOnWrite();
            DataPointProto.setRecordingMethod(builder.instance, recordingMethod);
        }
    }

    /**
     * Wraps a string in a single-field message.
     */
    public static final StringValueMessage buildStringWrapper(String value) {
        MessageBuilder builder = StringValueMessage.newBuilder();
        builder.copyOnWrite();
        ((StringValueMessage) builder.instance).setValue(value);
        return (StringValueMessage) builder.build();
    }
}
