/*
 * Reads Opus header packets and packet durations for the Ogg reader. readHeaders builds the format
 * once from the ID header and keeps header reading going through the tags header. preparePayload
 * turns a packet's TOC byte into granules at the stream's sample rate.
 */
package app.core;

import java.util.Arrays;

/** Opus in Ogg: OpusHead gives the format (always 48 kHz), each packet's TOC byte its duration. */
public final class OpusStreamReader extends OggStreamReader {
    public static final byte[] ID_SIGNATURE = "OpusHead".getBytes();
    public static final byte[] TAGS_SIGNATURE = "OpusTags".getBytes();

    /** Whether the packet's unread bytes start with the signature; the position does not move. */
    public static boolean peekSignature(ParsableByteArray packet, byte[] signature) {
        int start = packet.position;
        return packet.bytesLeft() >= signature.length && Arrays.equals(Arrays.copyOfRange(packet.data, start, start + signature.length), signature);
    }

    @Override
    public boolean readHeaders(ParsableByteArray packet, long position, SetupData setupData) {
        if (peekSignature(packet, ID_SIGNATURE)) {
            // Only the first ID header builds the format; a repeated one leaves it as it is.
            if (setupData.format == null) {
                FormatBuilder format = new FormatBuilder().setSampleMimeType("audio/opus");
                // In the OpusHead layout, byte 9 after the start of the 8-byte signature holds the
                // channel count.
                format.channelCount = packet.data[packet.position + 9] & 255;
                format.sampleRate = 48000;
                setupData.format = new TrackFormat(format);
            }
            return true;
        }
        // A tags header keeps header reading going; any other packet returns false and ends it.
        return peekSignature(packet, TAGS_SIGNATURE);
    }

    @Override
    public long preparePayload(ParsableByteArray packet) {
        int toc = packet.data[0] & 255;
        // The low two TOC bits give the frame count: 0 means one frame, 1 or 2 mean two, and 3
        // means the count is in the low six bits of the second byte.
        int frames = (toc & 3) == 0 ? 1 : (toc & 3) < 3 ? 2 : packet.data[1] & 63;
        int config = toc >> 3;
        int length = config & 3;
        // For configs 16 and up the frame lasts 2500 << length microseconds, for 12 to 15 it lasts
        // 10 or 20 ms, and below 12 it lasts 10 << length ms, or 60 ms when length is 3. For
        // example, TOC 0xFC gives config 31, length 3, 20000 µs and one frame, which is 960
        // granules at 48000 Hz.
        int frameUs = config >= 16 ? 2500 << length : config >= 12 ? 10000 << (length & 1) : length == 3 ? 60000 : 10000 << length;
        // The long cast keeps frames times frameUs times sampleRate from overflowing int.
        return frames * (long) frameUs * sampleRate / 1000000L;
    }
}
