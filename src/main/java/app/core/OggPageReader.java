/*
 * Finds and parses Ogg page headers from an input that supports peeking. seekPage advances the
 * read position to the next capture pattern, and readHeader then peeks the 27-byte fixed header
 * plus the segment table into the public fields without consuming input. The reader must be reused
 * in that order, since readHeader overwrites every field on each call.
 */
package app.core;

import java.io.EOFException;

public final class OggPageReader {
    public int headerType;
    public long granulePosition;
    public int segmentCount;
    public int headerSize;
    public int payloadSize;
    /**
     * Sized 255 because the segment count is one unsigned byte.
     */
    public final int[] segmentTable = new int[255];
    public final ParsableByteArray scratch = new ParsableByteArray(255);

    public final boolean seekPage(InputSource extractorInput, long limit) throws EOFException {
        // Requires that no peeked-but-unread bytes are pending, so each peek starts at the read
        // position.
        Assertions.checkArgument(extractorInput.getPosition() == extractorInput.getPeekPosition());
        scratch.reset(4);
        while (true) {
            // A limit of -1 means unbounded; otherwise four bytes must still fit before the limit.
            if (limit != -1 && extractorInput.getPosition() + 4 >= limit) {
                break;
            }
            byte[] data = scratch.data;
            boolean peeked;
            try {
                peeked = extractorInput.peekFully(data, 0, 4, true);
            } catch (EOFException e) {
                peeked = false;
            }
            if (!peeked) {
                break;
            }
            scratch.setPosition(0);
            // "OggS" capture pattern
            if (scratch.readUnsignedInt() == 1332176723L) {
                extractorInput.resetPeekPosition();
                return true;
            }
            // No match: advance one byte and try again, so a pattern starting at any offset is
            // found.
            extractorInput.skipFully(1);
        }
        // Not found: skip byte by byte up to the limit or end of input, then report failure.
        do {
            if (limit != -1 && extractorInput.getPosition() >= limit) {
                return false;
            }
        } while (extractorInput.skip(1) != -1);
        return false;
    }

    /**
     * With quiet set, a truncated header or unsupported revision returns false instead of
     * throwing.
     */
    public final boolean readHeader(InputSource extractorInput, boolean quiet) throws EOFException, ParserException {
        boolean peeked;
        boolean segmentsPeeked;
        this.headerType = 0;
        this.granulePosition = 0L;
        this.segmentCount = 0;
        this.headerSize = 0;
        this.payloadSize = 0;
        scratch.reset(27);
        try {
            peeked = extractorInput.peekFully(scratch.data, 0, 27, quiet);
        } catch (EOFException e) {
            if (!quiet) {
                throw e;
            }
            peeked = false;
        }
        // "OggS" capture pattern
        if (!peeked || scratch.readUnsignedInt() != 1332176723L) {
            return false;
        }
        if (scratch.readUnsignedByte() != 0) {
            if (quiet) {
                return false;
            }
            throw ParserException.create("unsupported bit stream revision");
        }
        this.headerType = scratch.readUnsignedByte();
        this.granulePosition = scratch.readLittleEndianLong();
        // Three 32-bit fields of the fixed header, read only to move past them.
        scratch.readLittleEndianUnsignedInt();
        scratch.readLittleEndianUnsignedInt();
        scratch.readLittleEndianUnsignedInt();
        int segments = scratch.readUnsignedByte();
        this.segmentCount = segments;
        // Header length is the fixed 27 bytes plus one lacing byte per segment, for example 3
        // segments give 30.
        this.headerSize = segments + 27;
        scratch.reset(segments);
        try {
            segmentsPeeked = extractorInput.peekFully(scratch.data, 0, this.segmentCount, quiet);
        } catch (EOFException e) {
            if (!quiet) {
                throw e;
            }
            segmentsPeeked = false;
        }
        if (!segmentsPeeked) {
            return false;
        }
        for (int i = 0; i < this.segmentCount; i++) {
            int segmentSize = scratch.readUnsignedByte();
            this.segmentTable[i] = segmentSize;
            // Payload is the sum of lacing values, for example 255, 255 and 10 give 520 bytes.
            this.payloadSize = segmentSize + this.payloadSize;
        }
        return true;
    }
}
