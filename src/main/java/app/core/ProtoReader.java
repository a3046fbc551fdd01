package app.core;

import java.io.IOException;
import okio.BufferedSource;

/**
 * Reads protobuf values front to back from source.
 */
public class ProtoReader {
    public final BufferedSource source;

    public ProtoReader(BufferedSource source) {
        this.source = source;
    }

    public int readVarint32() throws IOException {
        int result = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = this.source.readByte();
            result |= (b & 0x7f) << shift;
            if (b >= 0) {
                return result;
            }
        }
    }

    public long readFixed64() throws IOException {
        return this.source.readLongLe();
    }

    public String readString() throws IOException {
        return this.source.readUtf8(readVarint32());
    }
}
