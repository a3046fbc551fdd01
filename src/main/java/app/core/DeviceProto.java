/*
 * A message of three strings about the device that recorded a data point. It is built through the
 * shared default instance.
 */
package app.core;

/** The device that recorded a data point. */
public final class DeviceProto extends GeneratedMessageLite {
    private static final DeviceProto DEFAULT_INSTANCE = new DeviceProto();
    /**
     * All three strings start empty rather than null.
     */
    public String manufacturer = "";
    public String model = "";
    public String type = "";

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Each setter takes the concrete type and writes the field directly, with no check on the
     * value.
     */
    public static void setManufacturer(DeviceProto message, String value) {
        message.manufacturer = value;
    }

    public static void setModel(DeviceProto message, String value) {
        message.model = value;
    }

    public static void setType(DeviceProto message, String value) {
        message.type = value;
    }

    @Override
    public Object dynamicMethod(int method, GeneratedMessageLite other) {
        // Code 4 yields an empty message and code 5 a plain MessageBuilder over the default. Any
        // other code throws UnsupportedOperationException.
        if (method == 4) return new DeviceProto();
        if (method == 5) return new MessageBuilder(DEFAULT_INSTANCE);
        throw new UnsupportedOperationException();
    }
}
