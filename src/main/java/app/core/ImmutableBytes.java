package app.core;

/** A byte sequence that no caller can change: copied in and copied out. */
public final class ImmutableBytes {
    private final byte[] data;

    private ImmutableBytes(byte[] data) {
        this.data = data;
    }

    public static ImmutableBytes copyFrom(byte[] data) {
        return new ImmutableBytes(data.clone());
    }

    public byte[] toByteArray() {
        return data.clone();
    }
}
