/*
 * Reads an ADTS AAC stream and passes it to an AdtsReader that writes one audio track. sniff skips
 * leading ID3 tags, then looks for a run of consecutive frame headers. init must run before read,
 * because read sends raw chunks of up to 2048 bytes to the reader through the sink stored there.
 * seek resets the reader and records a start time, which the next read copies into the reader.
 */
package app.core;

import java.io.EOFException;

public final class AacExtractor implements StreamExtractor {
    public ExtractorSink extractorOutput;
    public long startTimeUs;
    public boolean outputReady = false;
    public boolean firstSampleSent;
    public final AdtsReader adtsReader = new AdtsReader(null, 0, "audio/mp4a-latm", true);
    public final ParsableByteArray sampleBuffer = new ParsableByteArray(2048);
    public long firstSyncPosition = -1;
    public final ParsableByteArray headerBuffer = new ParsableByteArray(10);
    public final ParsableBits bitReader;

    public AacExtractor() {
        byte[] headerData = this.headerBuffer.data;
        this.bitReader = new ParsableBits(headerData.length, headerData);
    }

    @Override
    public final boolean sniff(InputSource input) throws EOFException {
        int startPosition = 0;
        // While the 10 peeked bytes start with the ID3 marker, the tag body is skipped and
        // startPosition grows by the tag size plus those 10 header bytes.
        while (true) {
            input.peekFully(this.headerBuffer.data, 0, 10, false);
            this.headerBuffer.setPosition(0);
            // 4801587 is the "ID3" tag marker
            if (this.headerBuffer.readUnsignedInt24() != 4801587) {
                break;
            }
            this.headerBuffer.skipBytes(3);
            int tagSize = this.headerBuffer.readSynchSafeInt();
            startPosition += tagSize + 10;
            input.advancePeekPosition(tagSize, false);
        }
        // Peeking restarts at offset 0 and jumps past the skipped tags, so the frame search begins
        // right after them.
        input.peekPosition = 0;
        input.advancePeekPosition(startPosition, false);
        if (this.firstSyncPosition == -1) {
            this.firstSyncPosition = startPosition;
        }
        // A run is accepted at the fourth consecutive header once earlier frames total more than
        // 188 bytes. For example, three 100-byte frames give 300, so the fourth sync returns true.
        // A mismatch, or a length of 6 or less, restarts the count one byte later. The search
        // stops 8192 bytes past startPosition.
        int validFrames = 0;
        int position = startPosition;
        int totalFrameSize = 0;
        do {
            input.peekFully(this.headerBuffer.data, 0, 2, false);
            this.headerBuffer.setPosition(0);
            if ((this.headerBuffer.readUnsignedShort() & 65526) == 65520) {
                validFrames++;
                if (validFrames >= 4 && totalFrameSize > 188) {
                    return true;
                }
                input.peekFully(this.headerBuffer.data, 0, 4, false);
                this.bitReader.setPosition(14);
                // Six bytes of the frame have now been peeked (2, then 4), so advancing by
                // frameSize - 6 lands on the next header.
                int frameSize = this.bitReader.readBits(13);
                if (frameSize <= 6) {
                    position++;
                    input.peekPosition = 0;
                    input.advancePeekPosition(position, false);
                } else {
                    input.advancePeekPosition(frameSize - 6, false);
                    totalFrameSize += frameSize;
                    continue;
                }
            } else {
                position++;
                input.peekPosition = 0;
                input.advancePeekPosition(position, false);
            }
            validFrames = 0;
            totalFrameSize = 0;
        } while (position - startPosition < 8192);
        return false;
    }

    @Override
    public final void init(ExtractorSink output) {
        this.extractorOutput = output;
        TrackIdGenerator trackIdGenerator = new TrackIdGenerator(Integer.MIN_VALUE, 0, 1);
        this.adtsReader.createTracks(output, trackIdGenerator);
        output.endTracks();
    }

    @Override
    public final int read(InputSource input, SeekPosition seekPosition) throws ParserException {
        this.extractorOutput.getClass();
        int bytesRead = input.read(this.sampleBuffer.data, 0, 2048);
        if (!this.firstSampleSent) {
            // The seek map is published on the first call, even when the input is already at its
            // end.
            this.extractorOutput.seekMap(new UnseekableMap(-9223372036854775807L, 0L));
            this.firstSampleSent = true;
        }
        if (bytesRead == -1) {
            return -1;
        }
        this.sampleBuffer.setPosition(0);
        this.sampleBuffer.setLimit(bytesRead);
        // The reader's clock is set from startTimeUs only on the first read after construction or
        // a seek.
        if (!this.outputReady) {
            this.adtsReader.timeUs = this.startTimeUs;
            this.outputReady = true;
        }
        this.adtsReader.consume(this.sampleBuffer);
        return 0;
    }

    @Override
    public final void seek(long position, long timeUs) {
        this.outputReady = false;
        this.adtsReader.seek();
        this.startTimeUs = timeUs;
    }

    @Override
    public final void release() {
    }
}
