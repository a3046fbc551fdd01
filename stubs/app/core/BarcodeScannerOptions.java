package app.core;

/**
 * Stand-in for ML Kit's barcode scanner options (its library carries the on-device detection,
 * which is not rebuilt): the Barcode formats to look for, as a bit mask.
 */
public final class BarcodeScannerOptions {
    public final int formats;

    public BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }
}
