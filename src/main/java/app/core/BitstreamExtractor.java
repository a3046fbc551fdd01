/*
 * Detects which of three codec readers (FLAC, Vorbis or Opus) matches the first page of a paged
 * stream, then drives that reader through a small state machine held in its state field. init must
 * run before read, because read registers a single track on the stored output. State 0 reads
 * header packets and picks a seeker, 1 skips to the first audio packet, 2 reads audio packets or
 * answers seeks, and any other value ends reading. seek clears the partly read page and packet so
 * the next read starts on a fresh page.
 */
package app.core;

import android.os.Build;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public final class BitstreamExtractor implements StreamExtractor {
    /**
     * Sink supplied by init; read wires it and the new track into the reader on first use.
     */
    public ExtractorSink extractorOutput;
    /**
     * Set by detectBitstreamType, either during sniff or on the first read; it stays null until a
     * signature matches.
     */
    public OggStreamReader reader;
    /**
     * Set once the track is created and the reader reset, so that setup runs only on the first
     * read.
     */
    public boolean initialized;

    @Override
    public final boolean sniff(InputSource input) throws EOFException {
        try {
            return detectBitstreamType(input);
        } catch (ParserException e) {
            return false;
        }
    }

    @Override
    public final int read(InputSource input, SeekPosition seekPosition) throws IOException {
        // A successful sniff has already set the reader, so detection here runs only when read is
        // called without one; a failed match is reported as malformed.
        if (this.reader == null) {
            if (!detectBitstreamType(input)) {
                throw ParserException.malformed("Failed to determine bitstream type", null);
            }
            // Detection only peeked at bytes, so rewinding the peek position lets the header phase
            // read the same page from its start.
            input.resetPeekPosition();
        }
        if (!this.initialized) {
            // Exactly one track, id 0, is declared, and tracks are closed before any format or
            // sample is written.
            TrackSink track = this.extractorOutput.track(0, 1);
            this.extractorOutput.endTracks();
            OggStreamReader streamReader = this.reader;
            streamReader.extractorOutput = this.extractorOutput;
            streamReader.trackOutput = track;
            streamReader.reset(true);
            this.initialized = true;
        }
        OggStreamReader streamReader = this.reader;
        OggPacket packet = streamReader.packet;
        String deviceInfo = Build.DEVICE;
        int state = streamReader.state;
        // Result codes: 0 asks the caller to call again, 1 asks it to move the input to
        // seekPosition.position first, and -1 means the end of input.
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    return -1;
                }
                // The seeker returns a byte position to jump to, -1 to carry on reading, or a
                // value below -1 that encodes a granule: -12 gives -(-12 + 2) = 10.
                long position = streamReader.seeker.read(input);
                if (position >= 0L) {
                    seekPosition.position = position;
                    return 1;
                }
                if (position < -1L) {
                    streamReader.onSeekProcessed(-(position + 2L));
                }
                // The seek map is handed to the output only once per reader.
                if (!streamReader.seekMapSet) {
                    SeekIndex seekTable = streamReader.seeker.createSeekMap();
                    streamReader.extractorOutput.seekMap(seekTable);
                    seekTable.getDurationUs();
                    streamReader.seekMapSet = true;
                }
                // A positive lengthOfReadPacket means the header phase left its last packet, the
                // first non-header one, in the buffer, so that packet is used as is instead of
                // reading a new one.
                if (streamReader.lengthOfReadPacket <= 0L && !packet.populate(input)) {
                    streamReader.state = 3;
                    return -1;
                }
                streamReader.lengthOfReadPacket = 0L;
                ParsableByteArray payload = packet.packetBuffer;
                // preparePayload yields the packet's granule count; a negative count emits no
                // sample.
                long granules = streamReader.preparePayload(payload);
                if (granules >= 0L) {
                    long currentGranule = streamReader.currentGranule;
                    // Packets are dropped until the running granule reaches targetGranule; setting
                    // it to -1 afterwards lets every later non-negative count pass. For example,
                    // currentGranule 48000 at sampleRate 48000 stamps the sample at 1,000,000
                    // microseconds.
                    if (currentGranule + granules >= streamReader.targetGranule) {
                        long timeUs = currentGranule * 1000000L / streamReader.sampleRate;
                        streamReader.trackOutput.sampleData(payload.limit, payload);
                        streamReader.trackOutput.sampleMetadata(timeUs, 1, payload.limit, 0, null);
                        streamReader.targetGranule = -1L;
                    }
                }
                streamReader.currentGranule += granules;
                return 0;
            }
            // State 1 skips payloadStartPosition bytes, the offset saved after the last header
            // packet, before audio reading begins.
            input.skipFully((int) streamReader.payloadStartPosition);
            streamReader.state = 2;
            return 0;
        }
        ParsableByteArray headerBuffer;
        // Each packet accepted by readHeaders moves payloadStartPosition past it; the loop ends at
        // the first packet readHeaders turns down, and that packet's length is kept in
        // lengthOfReadPacket for state 2.
        while (true) {
            boolean populated = packet.populate(input);
            headerBuffer = packet.packetBuffer;
            if (!populated) {
                streamReader.state = 3;
                return -1;
            }
            long position = input.getPosition();
            long payloadStart = streamReader.payloadStartPosition;
            streamReader.lengthOfReadPacket = position - payloadStart;
            if (!streamReader.readHeaders(headerBuffer, payloadStart, streamReader.setupData)) {
                break;
            }
            streamReader.payloadStartPosition = input.getPosition();
        }
        // The sample rate from the header format drives both the timestamp and the seek target
        // arithmetic; the format itself goes to the track only once.
        TrackFormat format = (TrackFormat) streamReader.setupData.format;
        streamReader.sampleRate = format.sampleRate;
        if (!streamReader.formatSet) {
            streamReader.trackOutput.format(format);
            streamReader.formatSet = true;
        }
        // A seeker from the headers is preferred; with an unknown length (-1) a FixedSeeker is
        // used, otherwise a PageIndexSeeker built from the first audio offset, the stream length,
        // the current page's total size, its granule position and whether its header type marks it
        // as last.
        HeaderSeeker headerSeeker = (HeaderSeeker) streamReader.setupData.seeker;
        if (headerSeeker != null) {
            streamReader.seeker = headerSeeker;
        } else if (input.getLength() == -1L) {
            streamReader.seeker = new FixedSeeker(8);
        } else {
            OggPageReader pageHeader = packet.pageHeader;
            boolean lastPage = (pageHeader.headerType & 4) != 0;
            streamReader.seeker = new PageIndexSeeker(streamReader, streamReader.payloadStartPosition, input.getLength(), pageHeader.headerSize + pageHeader.payloadSize, pageHeader.granulePosition, lastPage);
        }
        streamReader.state = 2;
        // Grows the packet buffer to at least 65025 bytes while keeping its limit, unless it is
        // already exactly that size.
        byte[] data = headerBuffer.data;
        if (data.length == 65025) {
            return 0;
        }
        byte[] resized = Arrays.copyOf(data, Math.max(65025, headerBuffer.limit));
        headerBuffer.reset(headerBuffer.limit, resized);
        return 0;
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Nothing happens before a reader has been detected.
        OggStreamReader streamReader = this.reader;
        if (streamReader != null) {
            OggPacket packet = streamReader.packet;
            OggPageReader pageHeader = packet.pageHeader;
            // Page header and packet state are cleared so the next populate starts on a new page
            // rather than a half-read one.
            pageHeader.headerType = 0;
            pageHeader.granulePosition = 0L;
            pageHeader.segmentCount = 0;
            pageHeader.headerSize = 0;
            pageHeader.payloadSize = 0;
            packet.packetBuffer.reset(0);
            packet.currentSegmentIndex = -1;
            packet.populated = false;
            // A seek to byte 0 restarts the reader, passing true only while no seek map has been
            // published.
            if (position == 0L) {
                streamReader.reset(!streamReader.seekMapSet);
                return;
            }
            // Only after the header phase does a time target apply: for sampleRate 48000 and
            // timeUs 2,500,000, targetGranule is 48000 * 2500000 / 1000000 = 120000, and the
            // seeker starts from it in state 2.
            if (streamReader.state != 0) {
                long targetGranule = streamReader.targetGranule = streamReader.sampleRate * timeUs / 1000000L;
                PageSeeker seeker = streamReader.seeker;
                String deviceInfo = Build.DEVICE;
                seeker.startSeek(targetGranule);
                streamReader.state = 2;
            }
        }
    }

    @Override
    public final void init(ExtractorSink output) {
        this.extractorOutput = output;
    }

    /**
     * Peeks the first page and up to 8 payload bytes, then tries the FLAC, Vorbis and Opus checks
     * in that order, rewinding the buffer before each; the first match sets the reader and returns
     * true.
     */
    public final boolean detectBitstreamType(InputSource input) throws EOFException, ParserException {
        OggPageReader pageHeader = new OggPageReader();
        if (!pageHeader.readHeader(input, true)) {
            return false;
        }
        // Only a page whose header type has the bit with value 2 set is examined.
        if ((pageHeader.headerType & 2) != 2) {
            return false;
        }
        // A payload shorter than 8 bytes limits the peek to its size, and the first check also
        // needs at least 5 of those bytes.
        int min = Math.min(pageHeader.payloadSize, 8);
        ParsableByteArray buffer = new ParsableByteArray(min);
        input.peekFully(buffer.data, 0, min);
        buffer.setPosition(0);
        if (buffer.bytesLeft() >= 5 && buffer.readUnsignedByte() == 127) {
            if (buffer.readUnsignedInt() == 1179402563L) {
                this.reader = new FlacStreamReader();
                return true;
            }
        }
        buffer.setPosition(0);
        // A ParserException from the Vorbis check is dropped so that the Opus check still runs.
        try {
            if (VorbisHeaders.verifyHeader(1, buffer, true)) {
                this.reader = new VorbisStreamReader();
                return true;
            }
        } catch (ParserException e) {
        }
        buffer.setPosition(0);
        if (OpusStreamReader.peekSignature(buffer, OpusStreamReader.ID_SIGNATURE)) {
            this.reader = new OpusStreamReader();
            return true;
        }
        return false;
    }

    @Override
    public final void release() {
    }
}
