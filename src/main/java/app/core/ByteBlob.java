/*
 * Holds a byte array. copyFrom copies a slice in and toByteArray hands out a clone, while the
 * constructor stores the given array itself.
 */
package app.core;

import java.util.Arrays;

public class ByteBlob {
    /**
     * Wraps a zero-length array, so its size() is 0.
     */
    public static final ByteBlob EMPTY = new ByteBlob(new byte[0]);
    public final byte[] bytes;

    public ByteBlob(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteBlob copyFrom(byte[] bytes, int offset, int size) {
        return new ByteBlob(Arrays.copyOfRange(bytes, offset, offset + size));
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
