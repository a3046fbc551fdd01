/*
 * Orders byte arrays lexicographically, treating each byte as unsigned.
 */
package app.core;

import java.util.Comparator;

public enum UnsignedBytesComparator implements Comparator {
    INSTANCE;

    public int compare(Object first, Object second) {
        byte[] left = (byte[]) first;
        byte[] right = (byte[]) second;
        int minLength = Math.min(left.length, right.length);
        for (int i = 0; i < minLength; i++) {
            // Masking with 255 makes each byte unsigned, so 0x80 (128) sorts after 0x7F (127);
            // when one array is a prefix of the other, the shorter one comes first.
            int diff = (left[i] & 255) - (right[i] & 255);
            if (diff != 0) {
                return diff;
            }
        }
        return left.length - right.length;
    }

    public String toString() {
        return "UnsignedBytes.lexicographicalComparator() (pure Java version)";
    }
}
