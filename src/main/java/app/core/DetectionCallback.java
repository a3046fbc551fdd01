package app.core;

/** Ties a logged detection report to the scanner that made it. */
public final class DetectionCallback {
    public final BarcodeScannerImpl scanner;
    public final int kind;

    public DetectionCallback(BarcodeScannerImpl scanner, int kind) {
        this.scanner = scanner;
        this.kind = kind;
    }
}
