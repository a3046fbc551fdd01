/*
 * Splits an MPEG audio elementary stream into frames and writes each frame as one sample. consume
 * runs three states: 0 scans for a frame sync, 1 gathers and checks the 4-byte header, and 2
 * copies the rest of the frame and emits sample metadata. The first valid header also fixes the
 * track format and the frame duration. packetStarted supplies the timestamp, which then grows by
 * one frame duration per sample. createTracks must run before consume, and seek sends the reader
 * back to scanning.
 */
package app.core;

public final class MpegAudioExtractor implements ElementaryStreamReader {
    public TrackSink output;
    public String trackId;
    /**
     * Bytes of the current header or frame already handled. After a sync it is 2, and in state 2
     * it counts the 4 header bytes too.
     */
    public int frameOffset;
    public boolean formatSent = false;
    /**
     * Whether the last byte scanned was 0xFF; it carries a sync split across two buffers.
     */
    public boolean previousSync;
    public long frameDurationUs;
    public int frameSize;
    public int state = 0;
    public final ParsableByteArray header = new ParsableByteArray(4);
    public final MpegHeader headerReader;
    public long timeUs;
    public final String language;
    public final int roleFlags;
    public final String containerMimeType;

    public MpegAudioExtractor(String language, int roleFlags, String containerMimeType) {
        // The scanner copies only the second sync byte into the header, so the first byte is
        // filled in once here.
        this.header.data[0] = -1;
        this.headerReader = new MpegHeader();
        // Sentinel one above Long.MIN_VALUE, meaning no time yet. The assertion in state 2
        // requires packetStarted to set a real time before the first frame completes.
        this.timeUs = -9223372036854775807L;
        this.language = language;
        this.roleFlags = roleFlags;
        this.containerMimeType = containerMimeType;
    }

    @Override
    public final void consume(ParsableByteArray data) {
        this.output.getClass();
        // Each pass handles one state and loops until the buffer is used up; partial headers and
        // frames resume on the next call.
        while (data.bytesLeft() > 0) {
            int currentState = this.state;
            ParsableByteArray headerScratch = this.header;
            if (currentState == 0) {
                // look for the 0xFF 0xE0 frame sync pattern
                byte[] bytes = data.data;
                int position = data.position;
                int limit = data.limit;
                while (true) {
                    if (position >= limit) {
                        data.setPosition(position);
                        break;
                    }
                    int next = position + 1;
                    boolean byteIsFF = (bytes[position] & 255) == 255;
                    // A sync needs a 0xFF byte followed by a byte with its top three bits set. The
                    // flag is then cleared so the next search starts fresh.
                    boolean found = this.previousSync && (bytes[position] & 224) == 224;
                    this.previousSync = byteIsFF;
                    if (found) {
                        data.setPosition(next);
                        this.previousSync = false;
                        headerScratch.data[1] = bytes[position];
                        this.frameOffset = 2;
                        this.state = 1;
                        break;
                    }
                    position = next;
                }
            } else if (currentState != 1) {
                // Copies only what the frame still needs. For example, with frameSize 417, offset
                // 4 and 300 bytes left, it copies 300 and reaches offset 304; the next buffer
                // supplies 113 and the sample is emitted.
                int bytesToRead = Math.min(data.bytesLeft(), this.frameSize - this.frameOffset);
                this.output.sampleData(bytesToRead, data);
                int offset = this.frameOffset + bytesToRead;
                this.frameOffset = offset;
                if (offset >= this.frameSize) {
                    Assertions.checkState(this.timeUs != -9223372036854775807L);
                    // Sample metadata with flags 1, covering the whole frame including its header,
                    // and an offset of 0.
                    this.output.sampleMetadata(this.timeUs, 1, this.frameSize, 0, null);
                    this.timeUs += this.frameDurationUs;
                    this.frameOffset = 0;
                    this.state = 0;
                }
            } else {
                int bytesToRead = Math.min(data.bytesLeft(), 4 - this.frameOffset);
                data.readBytes(headerScratch.data, this.frameOffset, bytesToRead);
                int offset = this.frameOffset + bytesToRead;
                this.frameOffset = offset;
                if (offset >= 4) {
                    headerScratch.setPosition(0);
                    int headerData = headerScratch.readInt();
                    MpegHeader mpegHeader = this.headerReader;
                    if (mpegHeader.setForHeaderData(headerData)) {
                        this.frameSize = mpegHeader.frameSize;
                        if (!this.formatSent) {
                            // Computed once from the first header and truncated to whole
                            // microseconds: 1152 samples at 44100 Hz give 26122.
                            this.frameDurationUs = (mpegHeader.samplesPerFrame * 1000000L) / mpegHeader.sampleRate;
                            FormatBuilder builder = new FormatBuilder();
                            builder.id = this.trackId;
                            builder.setContainerMimeType(this.containerMimeType);
                            builder.setSampleMimeType(mpegHeader.mimeType);
                            builder.maxInputSize = 4096;
                            builder.channelCount = mpegHeader.channels;
                            builder.sampleRate = mpegHeader.sampleRate;
                            builder.language = this.language;
                            builder.roleFlags = this.roleFlags;
                            TrackFormat format = new TrackFormat(builder);
                            this.output.format(format);
                            this.formatSent = true;
                        }
                        // The scratch buffer is rewound so the full 4 header bytes start the
                        // sample.
                        headerScratch.setPosition(0);
                        this.output.sampleData(4, headerScratch);
                        this.state = 2;
                    } else {
                        // On an invalid header the reader goes back to scanning from the current
                        // read position; the header bytes already read are not scanned again.
                        this.frameOffset = 0;
                        this.state = 0;
                    }
                }
            }
        }
    }

    @Override
    public final void packetFinished(boolean isEndOfInput) {
    }

    @Override
    public final void packetStarted(int flags, long timeUs) {
        this.timeUs = timeUs;
    }

    @Override
    public final void createTracks(ExtractorSink extractorOutput, TrackIdGenerator idGenerator) {
        // A new id is generated first, so the format id and track id read afterwards both belong
        // to this track.
        idGenerator.generateNewId();
        idGenerator.checkInitialized();
        this.trackId = idGenerator.formatId;
        idGenerator.checkInitialized();
        this.output = extractorOutput.track(idGenerator.trackId, 1);
    }

    @Override
    public final void seek() {
        // formatSent is kept, so the format is not sent again. timeUs goes back to the sentinel,
        // so a new packetStarted is needed before the next frame completes.
        this.state = 0;
        this.frameOffset = 0;
        this.previousSync = false;
        this.timeUs = -9223372036854775807L;
    }
}
