package app.core;

import java.io.EOFException;

public final class OggPageReader {
    public int headerType;
    public long granulePosition;
    public int segmentCount;
    public int headerSize;
    public int payloadSize;
    public final int[] segmentTable = new int[255];
    public final ParsableByteArray scratch = new ParsableByteArray(255);

    public final boolean seekPage(InputSource extractorInput, long j) throws EOFException {
        Assertions.checkArgument(extractorInput.getPosition() == extractorInput.getPeekPosition());
        ParsableByteArray parsableByteArray = this.scratch;
        parsableByteArray.reset(4);
        while (true) {
            if (j != -1 && extractorInput.getPosition() + 4 >= j) {
                break;
            }
            byte[] data = parsableByteArray.data;
            boolean peeked;
            try {
                peeked = extractorInput.peekFully(data, 0, 4, true);
            } catch (EOFException e) {
                peeked = false;
            }
            if (!peeked) {
                break;
            }
            parsableByteArray.setPosition(0);
            // "OggS" capture pattern
            if (parsableByteArray.readUnsignedInt() == 1332176723L) {
                extractorInput.resetPeekPosition();
                return true;
            }
            extractorInput.skipFully(1);
        }
        do {
            if (j != -1 && extractorInput.getPosition() >= j) {
                return false;
            }
        } while (extractorInput.skip(1) != -1);
        return false;
    }

    public final boolean readHeader(InputSource extractorInput, boolean z) throws EOFException, ParserException {
        boolean z2;
        boolean g;
        this.headerType = 0;
        this.granulePosition = 0L;
        this.segmentCount = 0;
        this.headerSize = 0;
        this.payloadSize = 0;
        ParsableByteArray parsableByteArray = this.scratch;
        parsableByteArray.reset(27);
        try {
            z2 = extractorInput.peekFully(parsableByteArray.data, 0, 27, z);
        } catch (EOFException e) {
            if (!z) {
                throw e;
            }
            z2 = false;
        }
        // "OggS" capture pattern
        if (!z2 || parsableByteArray.readUnsignedInt() != 1332176723L) {
            return false;
        }
        if (parsableByteArray.readUnsignedByte() != 0) {
            if (z) {
                return false;
            }
            throw ParserException.create("unsupported bit stream revision");
        }
        this.headerType = parsableByteArray.readUnsignedByte();
        this.granulePosition = parsableByteArray.readLittleEndianLong();
        parsableByteArray.readLittleEndianUnsignedInt();
        parsableByteArray.readLittleEndianUnsignedInt();
        parsableByteArray.readLittleEndianUnsignedInt();
        int segments = parsableByteArray.readUnsignedByte();
        this.segmentCount = segments;
        this.headerSize = segments + 27;
        parsableByteArray.reset(segments);
        try {
            g = extractorInput.peekFully(parsableByteArray.data, 0, this.segmentCount, z);
        } catch (EOFException e2) {
            if (!z) {
                throw e2;
            }
            g = false;
        }
        if (!g) {
            return false;
        }
        for (int i = 0; i < this.segmentCount; i++) {
            int segmentSize = parsableByteArray.readUnsignedByte();
            this.segmentTable[i] = segmentSize;
            this.payloadSize = segmentSize + this.payloadSize;
        }
        return true;
    }
}
