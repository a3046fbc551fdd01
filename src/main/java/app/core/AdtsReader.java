/*
 * Parses ADTS bytes fed in chunks through consume, a state machine that keeps its place across
 * calls. A sync word leads to the header, which parseHeader reads to size the frame and, once, to
 * publish the format. Frame bytes go to output, and each finished frame is marked as one sample at
 * timeUs, which then advances by one frame. An ID3 tag is read only for its size and skipped.
 * createTracks must run before consume, and seek restarts the scan without touching timeUs.
 */
package app.core;

/** Reads an ADTS stream into AAC samples, 1024 per frame; an ID3 tag in the stream is skipped. */
public final class AdtsReader {
    /**
     * Indexed by the header's 4-bit sampling index; indexes 13 to 15 have no entry and are
     * rejected.
     */
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    public final String language;
    public final int roleFlags;
    public final String containerMimeType;
    public TrackSink output;
    public String formatId;
    public long timeUs;
    public long sampleDurationUs;
    private final ParsableByteArray header = new ParsableByteArray(10);
    /**
     * Reads bits from the same bytes that fill writes into header.data.
     */
    private final ParsableBits headerBits = new ParsableBits(10, header.data);
    // 0 finds a sync word or "ID3", 1 reads an ADTS header, 2 a frame, 3 an ID3 header, 4 skips the ID3 body.
    private int state;
    /**
     * Header bytes gathered so far. It starts at 2 or 3 because state 0 consumed the sync or "ID3"
     * bytes without copying them.
     */
    private int bytesRead;
    private int remaining;
    private int sampleSize;
    private int id3Matched;
    private int previousByte;
    private boolean hasCrc;

    public AdtsReader(String language, int roleFlags, String containerMimeType, boolean exposeId3) {
        this.language = language;
        this.roleFlags = roleFlags;
        this.containerMimeType = containerMimeType;
    }

    public void createTracks(ExtractorSink output, TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        formatId = idGenerator.formatId;
        this.output = output.track(idGenerator.trackId, 1);
    }

    public void seek() {
        state = 0;
        id3Matched = 0;
        previousByte = 0;
    }

    public void consume(ParsableByteArray data) throws ParserException {
        while (data.bytesLeft() > 0) {
            if (state == 0) {
                int b = data.readUnsignedByte();
                // Matches 0xFF followed by a byte with its top four bits set and both layer bits
                // zero. A protection bit of 0 means a CRC follows, so 0xF1 gives a 7-byte header
                // and 0xF0 a 9-byte one.
                if (previousByte == 255 && (b & 0xF6) == 0xF0) {
                    hasCrc = (b & 1) == 0;
                    bytesRead = 2;
                    state = 1;
                } else if (b == "ID3".charAt(id3Matched)) {
                    if (++id3Matched == 3) {
                        bytesRead = 3;
                        id3Matched = 0;
                        state = 3;
                    }
                } else {
                    // A mismatch restarts the match, at 1 if this byte is itself an 'I'.
                    id3Matched = b == 'I' ? 1 : 0;
                }
                previousByte = b;
            } else if (state == 1) {
                if (fill(data, hasCrc ? 9 : 7)) {
                    parseHeader();
                }
            } else if (state == 3) {
                if (fill(data, 10)) {
                    // Bytes 6 to 9 of the ID3 header hold the synch-safe tag size, which excludes
                    // these 10 bytes.
                    header.setPosition(6);
                    remaining = header.readSynchSafeInt();
                    state = 4;
                }
            } else {
                int count = Math.min(data.bytesLeft(), remaining);
                if (state == 2) {
                    output.sampleData(count, data);
                } else {
                    data.skipBytes(count);
                }
                remaining -= count;
                if (remaining == 0) {
                    if (state == 2) {
                        output.sampleMetadata(timeUs, 1, sampleSize, 0, null);
                        timeUs += sampleDurationUs;
                    }
                    state = 0;
                }
            }
        }
    }

    private boolean fill(ParsableByteArray data, int size) {
        int count = Math.min(data.bytesLeft(), size - bytesRead);
        data.readBytes(header.data, bytesRead, count);
        bytesRead += count;
        return bytesRead == size;
    }

    private void parseHeader() throws ParserException {
        headerBits.setPosition(18);
        int rateIndex = headerBits.readBits(4);
        headerBits.skipBits(1);
        int channels = headerBits.readBits(3);
        headerBits.skipBits(4);
        // The frame length counts the header, so the payload is that length minus the header bytes
        // read: a 371-byte frame without CRC leaves 364.
        sampleSize = remaining = headerBits.readBits(13) - bytesRead;
        if (rateIndex >= SAMPLE_RATES.length || remaining < 0) {
            throw ParserException.malformed("Malformed ADTS header", null);
        }
        // Only the first header sets the format and duration: 1024 samples at 44100 Hz give 23219
        // us per frame.
        if (sampleDurationUs == 0) {
            FormatBuilder format = new FormatBuilder().setContainerMimeType(containerMimeType).setSampleMimeType("audio/mp4a-latm");
            format.id = formatId;
            format.channelCount = channels;
            format.sampleRate = SAMPLE_RATES[rateIndex];
            format.language = language;
            format.roleFlags = roleFlags;
            output.format(new TrackFormat(format));
            sampleDurationUs = 1024 * 1000000L / format.sampleRate;
        }
        state = 2;
    }
}
