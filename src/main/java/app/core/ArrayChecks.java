package app.core;


public final class ArrayChecks {
    /**
     * Checks only the first count entries; the message gives the index of the first null.
     */
    public static void requireNoNulls(int count, Object[] array) {
        for (int i = 0; i < count; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }
}
