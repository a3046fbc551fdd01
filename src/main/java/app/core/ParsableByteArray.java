/*
 * Sequential big-endian reader over a byte array; position advances with each read, and bytesLeft
 * is the only member that reads limit.
 */
package app.core;

/** A byte array read from a position up to a limit; multi-byte reads are big-endian unless named otherwise. */
public final class ParsableByteArray {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableByteArray(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public void reset(int limit) {
        // The existing array is reused when it is long enough, so bytes past limit keep old
        // contents; a shorter one is replaced by a new zeroed array without copying.
        reset(limit, data.length < limit ? new byte[limit] : data);
    }

    public void reset(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void skipBytes(int length) {
        position += length;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 255;
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readUnsignedInt24() {
        return readUnsignedShort() << 8 | readUnsignedByte();
    }

    public int readInt() {
        // Combines two unsigned shorts, so a first byte of 0x80 or more yields a negative int;
        // readUnsignedInt masks that back into a positive long.
        return readUnsignedShort() << 16 | readUnsignedShort();
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    /** ID3 sizes: four bytes of seven bits each. */
    public int readSynchSafeInt() {
        // Each byte carries seven bits: bytes 00 00 02 01 give 2 << 7 | 1 = 257.
        return readUnsignedByte() << 21 | readUnsignedByte() << 14 | readUnsignedByte() << 7 | readUnsignedByte();
    }

    public long readLittleEndianUnsignedInt() {
        return Integer.reverseBytes(readInt()) & 0xFFFFFFFFL;
    }

    public long readLittleEndianLong() {
        return Long.reverseBytes(readUnsignedInt() << 32 | readUnsignedInt());
    }
}
