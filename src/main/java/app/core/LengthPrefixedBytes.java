/*
 * Builds five-byte ImmutableBytes values: a marker byte of 0 or 1 followed by the int in
 * big-endian order, e.g. prefixOne(258) gives 01 00 00 01 02; EMPTY holds zero bytes.
 */
package app.core;

import java.nio.ByteBuffer;

public final class LengthPrefixedBytes {
    public static final ImmutableBytes EMPTY;

    static {
        EMPTY = ImmutableBytes.copyFrom(new byte[0]);
    }

    public static final ImmutableBytes prefixOne(int value) {
        return ImmutableBytes.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(value).array());
    }

    public static final ImmutableBytes prefixZero(int value) {
        return ImmutableBytes.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(value).array());
    }
}
