/*
 * Wraps a reader with a look-ahead buffer. Peeks pull bytes from the source into peekBuffer
 * without moving position, and later reads drain that buffer before touching the source again.
 * peekPosition resets to 0 on each read and on resetPeekPosition, so the next peek starts again
 * from position.
 */
package app.core;

import java.io.EOFException;
import java.util.Arrays;

/** An extractor's input: peeked bytes are kept in a buffer until they are read or skipped. */
public final class InputSource implements DataSourceReader {
    public final DataSourceReader source;
    public final long length;
    public long position;
    /** How far peeking has gone past position; peekBuffer holds peekLength bytes from position on. */
    public int peekPosition;
    public int peekLength;
    public byte[] peekBuffer = new byte[4096];
    private final byte[] scratch = new byte[4096];

    public InputSource(DataSourceReader source, long position, long length) {
        this.source = source;
        this.position = position;
        this.length = length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        // Peeked bytes are served first, and the source is read only when none are left, so one
        // call never mixes both.
        int count = Math.min(peekLength, length);
        if (count > 0) {
            System.arraycopy(peekBuffer, 0, buffer, offset, count);
            peekLength -= count;
            // Shifts the rest to the front so that peekBuffer still starts at position: with 10
            // peeked and 4 read, the other 6 move to index 0.
            System.arraycopy(peekBuffer, count, peekBuffer, 0, peekLength);
        } else if ((count = source.read(buffer, offset, length)) == -1) {
            return -1;
        }
        position += count;
        // Any read ends the current peek.
        peekPosition = 0;
        return count;
    }

    public int skip(int length) {
        // Skipped bytes are read into scratch and dropped, at most 4096 per call, so skipFully
        // loops.
        return read(scratch, 0, Math.min(length, scratch.length));
    }

    public void skipFully(int length) throws EOFException {
        for (int count; length > 0; length -= count) {
            if ((count = skip(length)) == -1) {
                throw new EOFException();
            }
        }
    }

    /** False only when allowEnd is set and the input ends before any of the bytes; a later end throws. */
    public boolean advancePeekPosition(int length, boolean allowEnd) throws EOFException {
        int end = peekPosition + length;
        if (end > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(end, peekBuffer.length * 2));
        }
        while (peekLength < end) {
            int count = source.read(peekBuffer, peekLength, end - peekLength);
            if (count == -1) {
                // The end counts as clean only if no new byte came first: peeking 8 when 3 remain
                // throws.
                if (allowEnd && peekLength == peekPosition) {
                    return false;
                }
                throw new EOFException();
            }
            peekLength += count;
        }
        peekPosition = end;
        return true;
    }

    public boolean peekFully(byte[] buffer, int offset, int length, boolean allowEnd) throws EOFException {
        if (!advancePeekPosition(length, allowEnd)) {
            return false;
        }
        System.arraycopy(peekBuffer, peekPosition - length, buffer, offset, length);
        return true;
    }

    public void peekFully(byte[] buffer, int offset, int length) throws EOFException {
        peekFully(buffer, offset, length, false);
    }

    public void resetPeekPosition() {
        peekPosition = 0;
    }

    public long getPosition() {
        return position;
    }

    public long getPeekPosition() {
        return position + peekPosition;
    }

    /** -1 when unknown. */
    public long getLength() {
        return length;
    }
}
