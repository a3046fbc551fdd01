package app.core;


public final class ArrayChecks {
    /**
     * Checks only the first i entries; the message gives the index of the first null.
     */
    public static void requireNoNulls(int i, Object[] objArr) {
        for (int i2 = 0; i2 < i; i2++) {
            if (objArr[i2] == null) {
                throw new NullPointerException("at index " + i2);
            }
        }
    }
}
