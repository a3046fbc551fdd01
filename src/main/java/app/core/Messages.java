package app.core;

/** Messages of the index and null checks. */
public final class Messages {
    /** Why index is no position in a list of size elements. */
    public static String positionIndexMessage(int index, int size, String description) {
        if (index < 0) {
            return LenientFormat.format("%s (%s) must not be negative", description, index);
        }
        return LenientFormat.format("%s (%s) must not be greater than size (%s)", description, index, size);
    }
}
