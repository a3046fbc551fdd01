package app.core;

public class ByteBlob {
    public static final ByteBlob EMPTY = new ByteBlob(new byte[0]);
    public final byte[] bytes;

    public ByteBlob(byte[] bytes) {
        this.bytes = bytes;
    }
}
