/*
 * Reads varints, little-endian fixed 64-bit values and length-prefixed UTF-8 strings from an okio
 * Buffer, consuming bytes as it goes.
 */
package app.core;

import java.io.EOFException;
import okio.Buffer;

/**
 * Reads protobuf values front to back from source.
 */
public class ProtoReader {
    public final Buffer source;

    public ProtoReader(Buffer source) {
        this.source = source;
    }

    /**
     * Each byte gives 7 bits, lowest first, and a byte with its top bit clear (non-negative as a
     * signed byte) ends the value. Bytes 0xAC 0x02 give 44 + (2<<7) = 300.
     */
    public int readVarint32() throws EOFException {
        int result = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = this.source.readByte();
            result |= (b & 0x7f) << shift;
            if (b >= 0) {
                return result;
            }
        }
    }

    public long readFixed64() throws EOFException {
        return this.source.readLongLe();
    }

    public String readString() throws EOFException {
        return this.source.readUtf8(readVarint32());
    }
}
