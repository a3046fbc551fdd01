/*
 * Reads bit fields by advancing a cursor that counts bits, not bytes, from the start of data.
 */
package app.core;

/** Reads bit fields, most significant bit first, from a byte array. */
public final class ParsableBits {
    public final byte[] data;
    public int position;

    public ParsableBits(int limit, byte[] data) {
        this.data = data;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBits(int count) {
        position += count;
    }

    public int readBits(int count) {
        int value = 0;
        for (; count > 0; count--, position++) {
            // Example: at position 5 with data[0] = 0x06, readBits(3) takes bits 1, 1, 0 and
            // returns 6.
            value = value << 1 | data[position >> 3] >> (7 - (position & 7)) & 1;
        }
        return value;
    }
}
