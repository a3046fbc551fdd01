/*
 * Captures everything about one barcode detection in a single object, so it can be logged later in
 * one step.
 */
package app.core;

import com.google.common.collect.ImmutableList;
import com.google.mlkit.vision.common.InputImage;

/** One detection as logged at once: duration, result, found formats and types, and the image. */
public final class DetectEvent {
    public final BarcodeScannerImpl scanner;
    public final long duration;
    public final ErrorCode error;
    /**
     * formats and types are builders, not finished lists. Anything added to them after this event
     * was made is still seen by whoever builds them.
     */
    public final ImmutableList.Builder<Object> formats;
    public final ImmutableList.Builder<Object> types;
    public final InputImage input;

    public DetectEvent(BarcodeScannerImpl scanner, long duration, ErrorCode error, ImmutableList.Builder<Object> formats, ImmutableList.Builder<Object> types, InputImage input) {
        this.scanner = scanner;
        this.duration = duration;
        this.error = error;
        this.formats = formats;
        this.types = types;
        this.input = input;
    }
}
