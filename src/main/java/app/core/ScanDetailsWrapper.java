/*
 * Wraps one ScanDetails instance in a final field.
 */
package app.core;

public final class ScanDetailsWrapper {
    public final ScanDetails details;

    public ScanDetailsWrapper(ScanDetails details) {
        this.details = details;
    }
}
