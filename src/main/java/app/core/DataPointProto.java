/*
 * A health data point message. It holds interval start and end times with their zone offsets, an
 * instant time with its offset, ids, an update time, client details, origin and device
 * sub-messages, and a recording method code. newBuilder goes through the shared default instance.
 * dynamicMethod answers code 4 with a new message and code 5 with a Builder. Each static setter
 * writes one field on a message passed in as the base type.
 */
package app.core;

/** A health data point message: times, zone offsets and the record's metadata. */
public final class DataPointProto extends GeneratedMessageLite {
    private static final DataPointProto DEFAULT_INSTANCE = new DataPointProto();
    /**
     * Times are plain long milliseconds and offsets are int seconds. No setter checks that start
     * comes before end or that an offset lies in any range.
     */
    public long startTimeMillis;
    public long endTimeMillis;
    public int startZoneOffsetSeconds;
    public int endZoneOffsetSeconds;
    public long instantTimeMillis;
    public int zoneOffsetSeconds;
    /**
     * String fields start empty, while dataOrigin and device start null until set.
     */
    public String uid = "";
    public DataOriginProto dataOrigin;
    public long updateTimeMillis;
    public String clientId = "";
    public long clientVersion;
    public DeviceProto device;
    public int recordingMethod;

    /**
     * The cast relies on createBuilder yielding a Builder, which dynamicMethod supplies for code
     * 5.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public Object dynamicMethod(int method, GeneratedMessageLite other) {
        if (method == 4) return new DataPointProto();
        if (method == 5) return new Builder();
        throw new UnsupportedOperationException();
    }

    /**
     * Each setter casts its argument, so passing any other message type throws ClassCastException.
     */
    public static void setStartTimeMillis(GeneratedMessageLite message, long value) {
        ((DataPointProto) message).startTimeMillis = value;
    }

    public static void setEndTimeMillis(GeneratedMessageLite message, long value) {
        ((DataPointProto) message).endTimeMillis = value;
    }

    public static void setStartZoneOffsetSeconds(GeneratedMessageLite message, int value) {
        ((DataPointProto) message).startZoneOffsetSeconds = value;
    }

    public static void setEndZoneOffsetSeconds(GeneratedMessageLite message, int value) {
        ((DataPointProto) message).endZoneOffsetSeconds = value;
    }

    public static void setInstantTimeMillis(GeneratedMessageLite message, long value) {
        ((DataPointProto) message).instantTimeMillis = value;
    }

    public static void setZoneOffsetSeconds(GeneratedMessageLite message, int value) {
        ((DataPointProto) message).zoneOffsetSeconds = value;
    }

    public static void setUid(GeneratedMessageLite message, String value) {
        ((DataPointProto) message).uid = value;
    }

    public static void setDataOrigin(GeneratedMessageLite message, DataOriginProto value) {
        ((DataPointProto) message).dataOrigin = value;
    }

    public static void setUpdateTimeMillis(GeneratedMessageLite message, long value) {
        ((DataPointProto) message).updateTimeMillis = value;
    }

    public static void setClientId(GeneratedMessageLite message, String value) {
        ((DataPointProto) message).clientId = value;
    }

    public static void setClientVersion(GeneratedMessageLite message, long value) {
        ((DataPointProto) message).clientVersion = value;
    }

    public static void setDevice(GeneratedMessageLite message, DeviceProto value) {
        ((DataPointProto) message).device = value;
    }

    public static void setRecordingMethod(GeneratedMessageLite message, int value) {
        ((DataPointProto) message).recordingMethod = value;
    }

    /**
     * The constructor is package-private and ties every Builder to the default instance, so only
     * code in this package can create one directly.
     */
    public static final class Builder extends MessageBuilder {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
