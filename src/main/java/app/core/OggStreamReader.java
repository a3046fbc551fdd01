package app.core;

import java.io.IOException;

/** Reads one codec's packets out of an Ogg stream; BitstreamExtractor drives its states. */
public abstract class OggStreamReader {
    public final OggPacket packet = new OggPacket();
    public ExtractorSink extractorOutput;
    public TrackSink trackOutput;
    public PageSeeker seeker;
    public SetupData setupData;
    public long payloadStartPosition;
    public long lengthOfReadPacket;
    public long currentGranule;
    public long targetGranule;
    public int sampleRate;
    /** 0 reads headers, 1 skips them, 2 reads packets, 3 is the end. */
    public int state;
    public boolean seekMapSet;
    public boolean formatSet;

    /** What the header packets give: the format, and a seeker if the stream carries its own. */
    public static final class SetupData {
        public TrackFormat format;
        public HeaderSeeker seeker;
    }

    public void reset(boolean headerData) {
        if (headerData) {
            setupData = new SetupData();
            payloadStartPosition = 0;
            state = 0;
        } else {
            state = 1;
        }
        targetGranule = -1;
        currentGranule = 0;
    }

    public void onSeekProcessed(long currentGranule) {
        this.currentGranule = currentGranule;
    }

    /** Reads one header packet; false once packet is the first audio packet. */
    public abstract boolean readHeaders(ParsableByteArray packet, long position, SetupData setupData) throws IOException;

    /** The packet's duration in granules, or -1 when it is not an audio packet. */
    public abstract long preparePayload(ParsableByteArray packet);
}
