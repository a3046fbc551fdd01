/*
 * Wraps a byte buffer for reading; newInstance is the only way to build one.
 */
package app.core;

public final class CodedInput {
    public final byte[] buffer;

    private CodedInput(byte[] buffer) {
        this.buffer = buffer;
    }

    public static CodedInput newInstance(byte[] buffer) {
        return new CodedInput(buffer);
    }
}
