package app.core;

/**
 * Writes protobuf values back to front, so a length can follow the bytes it counts: the output is
 * data from position to its end.
 */
public final class BufferWriter {
    public byte[] data = new byte[0];
    public int position;

    /** Makes room for count more bytes below position. */
    public void ensureCapacity(int count) {
        if (this.position < count) {
            int size = this.data.length - this.position;
            byte[] grown = new byte[Math.max(this.data.length * 2, size + count)];
            System.arraycopy(this.data, this.position, grown, grown.length - size, size);
            this.position = grown.length - size;
            this.data = grown;
        }
    }

    public void writeVarint32(int value) {
        int size = ProtoAdapter.varint32Size(value);
        ensureCapacity(size);
        this.position -= size;
        for (int i = this.position; i < this.position + size - 1; i++, value >>>= 7) {
            this.data[i] = (byte) (value & 0x7f | 0x80);
        }
        this.data[this.position + size - 1] = (byte) value;
    }

    public void writeFixed64(long value) {
        ensureCapacity(8);
        this.position -= 8;
        for (int i = 0; i < 8; i++) {
            this.data[this.position + i] = (byte) (value >>> 8 * i);
        }
    }
}
