package app.core;

/** FLAC in Ogg: STREAMINFO gives the format, a SEEKTABLE block the seeker, each frame header its block size. */
public final class FlacStreamReader extends OggStreamReader {
    public HeaderSeeker seekTable;
    public long totalSamples;

    @Override
    public void reset(boolean headerData) {
        super.reset(headerData);
        if (headerData) {
            seekTable = null;
        }
    }

    @Override
    public boolean readHeaders(ParsableByteArray packet, long position, SetupData setupData) {
        byte[] data = packet.data;
        if (setupData.format == null) {
            // 0x7F "FLAC", version, header count, "fLaC", block header, then STREAMINFO at 17: block
            // and frame sizes (80 bits), rate, channels - 1, bits per sample - 1, total samples.
            ParsableBits bits = new ParsableBits(packet.limit, data);
            bits.setPosition(17 * 8 + 80);
            FormatBuilder format = new FormatBuilder().setSampleMimeType("audio/flac");
            format.sampleRate = bits.readBits(20);
            format.channelCount = bits.readBits(3) + 1;
            bits.skipBits(5);
            totalSamples = (long) bits.readBits(4) << 32 | bits.readBits(32) & 0xFFFFFFFFL;
            setupData.format = new TrackFormat(format);
        } else if ((data[0] & 127) == 3) {
            packet.skipBytes(1);
            int points = packet.readUnsignedInt24() / 18;
            seekTable = new HeaderSeeker(points, setupData.format.sampleRate, totalSamples);
            for (int i = 0; i < points; i++) {
                seekTable.sampleNumbers[i] = packet.readUnsignedInt() << 32 | packet.readUnsignedInt();
                seekTable.offsets[i] = packet.readUnsignedInt() << 32 | packet.readUnsignedInt();
                packet.skipBytes(2);
            }
        } else if (data[0] == -1) {
            if (seekTable != null && seekTable.sampleNumbers.length > 0) {
                seekTable.firstFrameOffset = position;
                setupData.seeker = seekTable;
            }
            return false;
        }
        return true;
    }

    /** Samples in the frame, from the block size key in its header (-1 for a header or a reserved key). */
    @Override
    public long preparePayload(ParsableByteArray packet) {
        byte[] data = packet.data;
        int key = (data[2] & 255) >> 4;
        if (data[0] != -1 || key == 0) {
            return -1;
        }
        if (key == 6 || key == 7) {
            // The size follows the frame number, coded in 1 to 7 bytes as UTF-8 is.
            int at = 4 + Math.max(1, Integer.numberOfLeadingZeros(~data[4] & 255) - 24);
            return (key == 6 ? data[at] & 255 : (data[at] & 255) << 8 | data[at + 1] & 255) + 1;
        }
        return key == 1 ? 192 : key < 6 ? 576 << (key - 2) : 256 << (key - 8);
    }
}
