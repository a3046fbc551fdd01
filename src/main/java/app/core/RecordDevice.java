package app.core;

/** The device a health record was made on; type is one of DeviceTypes.TYPE_NAMES' keys. */
public final class RecordDevice {
    public final String manufacturer;
    public final String model;
    public final int type;

    public RecordDevice(String manufacturer, String model, int type) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.type = type;
    }
}
