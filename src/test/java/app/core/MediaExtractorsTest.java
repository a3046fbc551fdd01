/*
 * Feeds hand-built byte streams to media extractors and stream readers, and records what they emit
 * in a sink that captures one track's format, seek map, sample times and sample bytes. Helpers
 * open the data at any offset, build ADTS frames and Ogg pages, and call read in a loop as a
 * player does, reopening the input wherever the extractor asks. The tests cover sniffing and
 * reading ADTS, MPEG audio and Ogg, Opus seeking, Vorbis and FLAC header and packet sizing, and
 * encoding subtitle cues into a parcelled Bundle.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.text.SpannableString;
import com.google.common.collect.ImmutableList;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaExtractorsTest {
    /** Records one track: format, seek map, sample times and bytes. */
    static final class Sink implements ExtractorSink, TrackSink {
        TrackFormat format;
        SeekIndex seekMap;
        final List<Long> times = new ArrayList<>();
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        public TrackSink track(int id, int type) { return this; }
        public void endTracks() {}
        public void seekMap(SeekIndex seekMap) { this.seekMap = seekMap; }
        public void format(TrackFormat format) { this.format = format; }
        /**
         * Copies exactly length bytes from the current position and skips past them, consuming
         * what it is given.
         */
        public void sampleData(ParsableByteArray data, int length, int part) {
            bytes.write(data.data, data.position, length);
            data.skipBytes(length);
        }
        /**
         * Reads nothing and returns -1, so only sample data passed as a byte array is recorded.
         */
        public int sampleData(DataSourceReader reader, int length, boolean allowEnd) { return -1; }
        /**
         * Only the timestamp is kept; the flags, size, offset and encryption info are dropped.
         */
        public void sampleMetadata(long timeUs, int flags, int size, int offset, EncryptionInfo info) { times.add(timeUs); }
    }

    /**
     * The stream is advanced to position, while the InputSource is told that start and the full
     * length, so the extractor sees its place in the whole file.
     */
    static InputSource input(byte[] data, long position) {
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        stream.skip(position);
        return new InputSource(stream::read, position, data.length);
    }

    /** Reads to the end as a player would, moving the input when the extractor asks to. */
    static void readAll(StreamExtractor extractor, byte[] data, long from) throws IOException {
        InputSource input = input(data, from);
        SeekPosition seek = new SeekPosition();
        // A result of 1 means the extractor put a new byte position in seek; any other result
        // except -1 simply reads again.
        for (int result; (result = extractor.read(input, seek)) != -1; ) {
            if (result == 1) {
                input = input(data, seek.position);
            }
        }
    }

    static Sink extract(StreamExtractor extractor, byte[] data) throws IOException {
        Sink sink = new Sink();
        extractor.init(sink);
        readAll(extractor, data, 0);
        return sink;
    }

    static byte[] page(int type, long granule, byte[]... packets) {
        ByteBuffer page = ByteBuffer.allocate(300).order(ByteOrder.LITTLE_ENDIAN);
        // The header of an Ogg page: the capture pattern, version 0, the header type, the 8-byte
        // little-endian granule position, eight zero bytes for serial and sequence number, a zero
        // checksum, then the segment count.
        page.put("OggS".getBytes()).put((byte) 0).put((byte) type).putLong(granule).putLong(0).putInt(0).put((byte) packets.length);
        // There is one lacing value per packet, so each packet must be shorter than 255 bytes, and
        // the whole page must fit the 300-byte buffer.
        for (byte[] packet : packets) page.put((byte) packet.length);
        for (byte[] packet : packets) page.put(packet);
        return Arrays.copyOf(page.array(), page.position());
    }

    static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part, 0, part.length);
        return out.toByteArray();
    }

    // AAC LC, 44.1 kHz, stereo, no CRC.
    static byte[] adtsFrame(int size) {
        byte[] frame = new byte[size];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF1;
        frame[2] = 0x50;
        // The 13-bit frame length is split across three bytes: its top 2 bits here, the next 8 in
        // byte 4 and the low 3 at the top of byte 5. For a length of 50 these are 0, 6 and 0x40.
        frame[3] = (byte) (2 << 6 | size >> 11);
        frame[4] = (byte) (size >> 3);
        frame[5] = (byte) (size << 5);
        return frame;
    }

    @Test
    public void adtsAfterId3IsSniffedAndReadIntoTimedSamples() throws IOException {
        byte[] frame = adtsFrame(50);
        // A 10-byte ID3 header whose syncsafe size bytes 0, 0, 0, 3 announce a 3-byte body,
        // followed by five ADTS frames.
        byte[] data = join(new byte[] {'I', 'D', '3', 4, 0, 0, 0, 0, 0, 3, 1, 2, 3}, frame, frame, frame, frame, frame);
        assertTrue(new AacExtractor().sniff(input(data, 0)));
        // 8300 zero bytes contain no sync word, so sniffing gives up.
        assertFalse(new AacExtractor().sniff(input(new byte[8300], 0)));
        Sink sink = extract(new AacExtractor(), data);
        assertEquals(44100, sink.format.sampleRate);
        assertEquals(2, sink.format.channelCount);
        // Each frame is 1024 samples at 44100 Hz, about 23219.95 µs, and the times are exact
        // multiples of 23219: 2 × 23219 = 46438 rather than the rounded 46439.
        assertEquals(Arrays.asList(0L, 23219L, 46438L, 69657L, 92876L), sink.times);
        // Each 50-byte frame loses its 7-byte header, leaving 43 payload bytes per sample.
        assertEquals(5 * 43, sink.bytes.size());
    }

    @Test
    public void mpegAudioFramesAreFoundAfterJunkAndTimedFromThePacket() {
        // One junk byte, then two 104-byte frames starting at offsets 1 and 105.
        byte[] data = new byte[1 + 2 * 104];
        for (int at : new int[] {1, 105}) {
            System.arraycopy(new byte[] {(byte) 0xFF, (byte) 0xFB, 0x10, (byte) 0xC0}, 0, data, at, 4);
        }
        MpegAudioExtractor reader = new MpegAudioExtractor("en", 0, "video/mp2t");
        Sink sink = new Sink();
        reader.createTracks(sink, new TrackIdGenerator(1, 0, 1));
        // The packet's time of 1000 becomes the first frame's timestamp.
        reader.packetStarted(4, 1000);
        reader.consume(packet(data));
        assertEquals("audio/mpeg", sink.format.sampleMimeType);
        assertEquals("1/0", sink.format.id);
        assertEquals(1, sink.format.channelCount);
        // The second frame comes one frame duration later: 27122 − 1000 = 26122 µs.
        assertEquals(Arrays.asList(1000L, 27122L), sink.times);
        // Both frames go out whole, 2 × 104 = 208 bytes, and the leading junk byte is dropped.
        assertEquals(208, sink.bytes.size());
    }

    @Test
    public void oggPageHeaderIsFoundAndRead() throws IOException {
        InputSource input = input(join(new byte[] {1, 2, 3}, page(4, 1234, new byte[10], new byte[20])), 0);
        OggPageReader page = new OggPageReader();
        // The 3 junk bytes are skipped, leaving the input at the "OggS" pattern.
        assertTrue(page.seekPage(input, -1));
        assertEquals(3, input.getPosition());
        assertTrue(page.readHeader(input, false));
        assertEquals(4, page.headerType);
        assertEquals(1234, page.granulePosition);
        // 27 fixed header bytes plus 2 lacing values give 29; the payload is 10 + 20 = 30.
        assertEquals(29, page.headerSize);
        assertEquals(30, page.payloadSize);
        assertEquals(20, page.segmentTable[1]);
        byte[] revision1 = page(0, 0);
        // The version byte after the capture pattern must be 0; a 1 there is rejected with
        // ParserException.
        revision1[4] = 1;
        assertThrows(ParserException.class, () -> page.readHeader(input(revision1, 0), false));
    }

    @Test
    public void oggSniffChoosesTheReaderFromTheFirstPage() throws IOException {
        BitstreamExtractor extractor = new BitstreamExtractor();
        // Sniffing sets extractor.reader from the first packet's signature, and one extractor is
        // reused across three streams.
        assertTrue(extractor.sniff(input(page(2, 0, new byte[] {0x7F, 'F', 'L', 'A', 'C'}), 0)));
        assertTrue(extractor.reader instanceof FlacStreamReader);
        assertTrue(extractor.sniff(input(page(2, 0, new byte[] {1, 'v', 'o', 'r', 'b', 'i', 's'}), 0)));
        assertTrue(extractor.reader instanceof VorbisStreamReader);
        assertTrue(extractor.sniff(input(page(2, 0, "OpusHead".getBytes()), 0)));
        assertTrue(extractor.reader instanceof OpusStreamReader);
        // The same Opus packet on a page of header type 0 instead of 2 is not accepted.
        assertFalse(new BitstreamExtractor().sniff(input(page(0, 0, "OpusHead".getBytes()), 0)));
    }

    @Test
    public void oggOpusIsReadAndSeeked() throws IOException {
        // Byte 9 of the identification header holds the channel count, 2 here.
        byte[] head = Arrays.copyOf("OpusHead".getBytes(), 19);
        head[9] = 2;
        byte[] audio = {(byte) 0x98, 0, 0}; // one 20 ms CELT frame: 960 granules
        // A header page, a tags page, then two audio pages ending at granules 960 and 1920; the
        // last page has header type 4.
        byte[] data = join(page(2, 0, head), page(0, 0, Arrays.copyOf("OpusTags".getBytes(), 16)), page(0, 960, audio), page(4, 1920, audio));
        BitstreamExtractor extractor = new BitstreamExtractor();
        Sink sink = extract(extractor, data);
        assertEquals(48000, sink.format.sampleRate);
        assertEquals(2, sink.format.channelCount);
        // 1920 granules at 48 kHz make 1920 / 48000 s = 40000 µs.
        assertEquals(40000, sink.seekMap.getDurationUs());
        assertEquals(Arrays.asList(0L, 20000L), sink.times);
        // The seek map turns 20000 µs into a byte position. After seeking and reading from there,
        // the second frame is emitted again at 20000, appended to the earlier times.
        long position = sink.seekMap.getSeekPoints(20000).position;
        extractor.seek(position, 20000);
        readAll(extractor, data, position);
        assertEquals(Arrays.asList(0L, 20000L, 20000L), sink.times);
    }

    static ParsableByteArray packet(byte[] data) {
        // reset sets the limit to the array's length, with position 0.
        ParsableByteArray packet = new ParsableByteArray(0);
        packet.reset(data.length, data);
        return packet;
    }

    @Test
    public void vorbisModesAreReadBackwardsAndSizeThePackets() throws IOException {
        // After the type byte, "vorbis" and a zero version, byte 11 gives 2 channels, and bytes 12
        // to 15, read little-endian, give 0xAC44 = 44100 Hz.
        byte[] id = Arrays.copyOf(new byte[] {1, 'v', 'o', 'r', 'b', 'i', 's', 0, 0, 0, 0, 2, 0x44, (byte) 0xAC}, 30);
        id[28] = (byte) 0xB8; // block sizes 256 and 2048
        byte[] modes = Arrays.copyOf(new byte[] {5, 'v', 'o', 'r', 'b', 'i', 's'}, 20);
        // After 13 other bits: mode count - 1 = 1, mode 0 (short blocks), mode 1 (long blocks, mapping 1), framing bit.
        for (int bit : new int[] {13, 60, 93, 101}) modes[7 + bit / 8] |= 1 << bit % 8;
        VorbisStreamReader reader = new VorbisStreamReader();
        reader.reset(true);
        // The identification, comment and setup headers go in that order, and each is accepted as
        // a header.
        for (byte[] header : new byte[][] {id, {3}, modes}) assertTrue(reader.readHeaders(packet(header), 0, reader.setupData));
        assertEquals(44100, reader.setupData.format.sampleRate);
        // Packet 2 is an audio packet in mode 1, which uses long blocks. As the first audio
        // packet, it yields no samples.
        assertEquals(0, reader.preparePayload(packet(new byte[] {2})));
        ParsableByteArray shortBlock = packet(new byte[] {0});
        // A short block after a long one yields (2048 + 256) / 4 = 576 samples.
        assertEquals((2048 + 256) / 4, reader.preparePayload(shortBlock));
        // The one-byte packet's limit grows to 5, four bytes beyond its data.
        assertEquals(5, shortBlock.limit);
    }

    @Test
    public void flacStreamInfoSeekTableAndFrameSizesAreRead() {
        byte[] info = new byte[51];
        info[0] = 0x7F;
        // The 64 bits hold a 20-bit rate, 3 bits of channels − 1, 5 bits of bits per sample − 1
        // and a 36-bit sample count. Here that is 44100 << 44, 1 << 41, 15 << 36 and 88200
        // samples, which is 2 s at 44100 Hz.
        ByteBuffer.wrap(info, 27, 8).putLong(44100L << 44 | 1L << 41 | 15L << 36 | 88200); // rate, 2 channels, 16 bits, 2 s
        byte[] seekTable = new byte[40];
        // Block type 3 with length 36 in the low byte: two 18-byte seek points, the first all
        // zeros.
        seekTable[0] = 3;
        seekTable[3] = 36;
        seekTable[28] = 100; // the second point: sample 25600 at offset 50
        seekTable[37] = 50;
        FlacStreamReader reader = new FlacStreamReader();
        reader.reset(true);
        assertTrue(reader.readHeaders(packet(info), 0, reader.setupData));
        assertTrue(reader.readHeaders(packet(seekTable), 0, reader.setupData));
        ParsableByteArray frame = packet(new byte[] {-1, (byte) 0xF8, (byte) 0xC9, 0, 0});
        // An audio frame is not a header, so readHeaders returns false. 77 is the frame's position
        // in the stream, which is later added to seek offsets.
        assertFalse(reader.readHeaders(frame, 77, reader.setupData));
        assertEquals(2, reader.setupData.format.channelCount);
        // Block size code 12 in the top nibble of the third byte gives 256 × 2^4 = 4096 samples.
        assertEquals(4096, reader.preparePayload(frame));
        // Code 7 reads a 16-bit size minus one after the two-byte coded frame number: 0x0100 + 1 =
        // 257.
        assertEquals(257, reader.preparePayload(packet(new byte[] {-1, (byte) 0xF8, 0x79, 0, (byte) 0xC2, (byte) 0x80, 1, 0})));
        assertSame(reader.seekTable, reader.setupData.seeker);
        // 88200 samples at 44100 Hz make 2000000 µs.
        assertEquals(2000000, reader.seekTable.getDurationUs());
        // 1 s is sample 44100, so the point at sample 25600 is chosen, and its offset of 50 is
        // added to the first frame's 77.
        assertEquals(77 + 50, reader.seekTable.getSeekPoints(1000000).position);
    }

    @Test
    public void cueGroupIsEncodedIntoOneSampleAtItsStartTime() {
        Sink sink = new Sink();
        Cue cue = new Cue();
        SpannableString text = new SpannableString("ruby");
        text.setSpan(new RubySpan("r", 1), 0, 2, 0);
        cue.text = text;
        // The encoder's 1000 plus the group's start of 500 gives the single sample at 1500; the
        // group also carries 7000.
        new CueEncoder(new SubtitleParser(sink, new TrackFormat(new FormatBuilder())), 1000, 0).accept(new CueGroup(ImmutableList.of(cue), 500, 7000));
        assertEquals(Arrays.asList(1500L), sink.times);
        byte[] bytes = sink.bytes.toByteArray();
        Parcel parcel = Parcel.obtain();
        // The sample bytes are a marshalled Parcel holding one Bundle.
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        Bundle bundle = parcel.readBundle();
        // Both values share the blanked key, so the duration, written last, is what stays.
        assertEquals(7000L, bundle.getLong(""));
    }
}
