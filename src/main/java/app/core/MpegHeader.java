package app.core;

/** Decodes an MPEG audio frame header: layer, version, rate, channels and frame size. */
public final class MpegHeader {
    private static final String[] MIME_TYPES = {"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};
    // kbit/s by bitrate index - 1: MPEG-1 layer I, II, III, MPEG-2 layer I, MPEG-2 layers II and III.
    private static final int[][] BITRATES = {
        {32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
        {32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
        {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
        {32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
        {8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
    public String mimeType;
    public int frameSize;
    public int sampleRate;
    public int channels;
    public int samplesPerFrame;

    /** False when the header is not a valid MPEG audio header. */
    public boolean setForHeaderData(int headerData) {
        int version = headerData >>> 19 & 3;
        int layer = headerData >>> 17 & 3;
        int bitrateIndex = headerData >>> 12 & 15;
        int rateIndex = headerData >>> 10 & 3;
        if ((headerData & 0xFFE00000) != 0xFFE00000 || version == 1 || layer == 0 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return false;
        }
        mimeType = MIME_TYPES[3 - layer];
        sampleRate = SAMPLE_RATES[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        int padding = headerData >>> 9 & 1;
        boolean mpeg1 = version == 3;
        samplesPerFrame = layer == 3 ? 384 : layer == 2 || mpeg1 ? 1152 : 576;
        int bitrate = 1000 * BITRATES[mpeg1 ? 3 - layer : layer == 3 ? 3 : 4][bitrateIndex - 1];
        frameSize = layer == 3 ? (12 * bitrate / sampleRate + padding) * 4 : (mpeg1 || layer == 2 ? 144 : 72) * bitrate / sampleRate + padding;
        channels = (headerData >> 6 & 3) == 3 ? 1 : 2;
        return true;
    }
}
