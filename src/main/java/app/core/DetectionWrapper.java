/*
 * Holds one DetectionDetails reference. The details stay mutable through it.
 */
package app.core;

public final class DetectionWrapper {
    public final DetectionDetails details;

    public DetectionWrapper(DetectionDetails details) {
        this.details = details;
    }
}
