/*
 * Encodes values into the buffer in call order: ints as base-128 varints, longs as eight
 * little-endian bytes.
 */
package app.core;

import okio.Buffer;

/**
 * Writes protobuf values front to back into sink.
 */
public final class ValueWriter {
    public final Buffer sink;

    public ValueWriter(Buffer sink) {
        this.sink = sink;
    }

    public void writeVarint32(int value) {
        // 300 writes 0xAC, then 0x02; negative values take five bytes.
        for (; (value & ~0x7f) != 0; value >>>= 7) {
            this.sink.writeByte(value & 0x7f | 0x80);
        }
        this.sink.writeByte(value);
    }

    public void writeFixed64(long value) {
        this.sink.writeLongLe(value);
    }
}
