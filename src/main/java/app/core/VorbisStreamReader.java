package app.core;

import java.util.Arrays;

/**
 * Vorbis in Ogg. A packet holds (previous block size + its block size) / 4 samples, its mode's
 * block flag choosing between the two block sizes of the identification header.
 */
public final class VorbisStreamReader extends OggStreamReader {
    public int blockSize0;
    public int blockSize1;
    public boolean[] modeBlockFlags;
    public int modeBits;
    public int previousBlockSize;
    public boolean seenFirstAudioPacket;

    @Override
    public void reset(boolean headerData) {
        super.reset(headerData);
        if (headerData) {
            modeBlockFlags = null;
        }
        previousBlockSize = 0;
        seenFirstAudioPacket = false;
    }

    @Override
    public void onSeekProcessed(long currentGranule) {
        super.onSeekProcessed(currentGranule);
        seenFirstAudioPacket = currentGranule != 0;
        previousBlockSize = blockSize0;
    }

    @Override
    public boolean readHeaders(ParsableByteArray packet, long position, SetupData setupData) throws ParserException {
        if (modeBlockFlags != null) {
            return false;
        }
        if (setupData.format == null) {
            VorbisHeaders.verifyHeader(1, packet, false);
            packet.skipBytes(4);
            FormatBuilder format = new FormatBuilder().setSampleMimeType("audio/vorbis");
            format.channelCount = packet.readUnsignedByte();
            format.sampleRate = (int) packet.readLittleEndianUnsignedInt();
            format.maxInputSize = 65025;
            packet.skipBytes(12);
            int blockSizes = packet.readUnsignedByte();
            blockSize0 = 1 << (blockSizes & 15);
            blockSize1 = 1 << (blockSizes >> 4);
            setupData.format = new TrackFormat(format);
        } else if (packet.data[0] != 3) {
            VorbisHeaders.verifyHeader(5, packet, false);
            modeBlockFlags = readModeBlockFlags(packet.data, packet.limit);
            modeBits = 32 - Integer.numberOfLeadingZeros(modeBlockFlags.length - 1);
        }
        return true;
    }

    @Override
    public long preparePayload(ParsableByteArray packet) {
        byte[] data = packet.data;
        if ((data[0] & 1) == 1) {
            return -1;
        }
        int blockSize = modeBlockFlags[data[0] >> 1 & ((1 << modeBits) - 1)] ? blockSize1 : blockSize0;
        int samples = seenFirstAudioPacket ? (blockSize + previousBlockSize) / 4 : 0;
        // The decoder takes the sample count from 4 little-endian bytes after the packet.
        int limit = packet.limit + 4;
        packet.reset(limit, data.length < limit ? Arrays.copyOf(data, limit) : data);
        for (int i = 0; i < 4; i++) {
            packet.data[limit - 4 + i] = (byte) (samples >>> 8 * i);
        }
        seenFirstAudioPacket = true;
        previousBlockSize = blockSize;
        return samples;
    }

    /**
     * The modes close the setup header, before its framing bit: each is a block flag, two zero
     * 16-bit fields and a mapping below 64, preceded by the 6-bit mode count less one. They are read
     * backwards from the framing bit, so the codebooks before them need not be parsed.
     */
    private static boolean[] readModeBlockFlags(byte[] data, int length) throws ParserException {
        int end = length * 8 - 1;
        while (end > 0 && bit(data, end) == 0) {
            end--;
        }
        int count = 0;
        int found = 0;
        for (int p = end; p >= 47 && count < 64 && bits(data, p, 8) < 64 && bits(data, p - 8, 16) == 0 && bits(data, p - 24, 16) == 0; ) {
            p -= 41;
            count++;
            if (bits(data, p, 6) + 1 == count) {
                found = count;
            }
        }
        if (found == 0) {
            throw ParserException.malformed("no Vorbis modes", null);
        }
        boolean[] flags = new boolean[found];
        for (int i = found - 1, p = end - 41; i >= 0; i--, p -= 41) {
            flags[i] = bit(data, p) == 1;
        }
        return flags;
    }

    // The count bits below bit index end, the highest first: a field of the LSB-first bit stream.
    private static int bits(byte[] data, int end, int count) {
        int value = 0;
        while (count-- > 0) {
            value = value << 1 | bit(data, --end);
        }
        return value;
    }

    private static int bit(byte[] data, int index) {
        return data[index >> 3] >> (index & 7) & 1;
    }
}
