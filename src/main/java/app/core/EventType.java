/*
 * The event kinds EventLogger.log takes: a barcode detection, and the scanner closing.
 */
package app.core;

public enum EventType {
    ON_DEVICE_BARCODE_DETECT,
    ON_DEVICE_BARCODE_CLOSE
}
