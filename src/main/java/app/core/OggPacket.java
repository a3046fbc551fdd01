package app.core;

import java.io.IOException;
import java.util.Arrays;

/** Joins the lacing segments of Ogg pages into whole packets. */
public final class OggPacket {
    public final OggPageReader pageHeader = new OggPageReader();
    public final ParsableByteArray packetBuffer = new ParsableByteArray(0);
    public int currentSegmentIndex = -1;
    public boolean populated;
    private int segmentCount;

    /** Reads the next packet into packetBuffer; false at the end of the input. */
    public boolean populate(InputSource input) throws IOException {
        ParsableByteArray buffer = packetBuffer;
        if (populated) {
            populated = false;
            buffer.reset(0);
        }
        while (!populated) {
            OggPageReader page = pageHeader;
            if (currentSegmentIndex < 0) {
                if (!page.seekPage(input, -1) || !page.readHeader(input, true)) {
                    return false;
                }
                int index = 0;
                int skip = page.headerSize;
                // A page that continues a packet, with no packet begun (after a seek), drops that part.
                if ((page.headerType & 1) == 1 && buffer.limit == 0) {
                    skip += packetSize(0);
                    index = segmentCount;
                }
                input.skipFully(skip);
                currentSegmentIndex = index;
            }
            int size = packetSize(currentSegmentIndex);
            int next = currentSegmentIndex + segmentCount;
            if (size > 0) {
                if (buffer.data.length < buffer.limit + size) {
                    buffer.reset(buffer.limit, Arrays.copyOf(buffer.data, buffer.limit + size));
                }
                for (int read = 0, count; read < size; read += count) {
                    if ((count = input.read(buffer.data, buffer.limit + read, size - read)) == -1) {
                        return false;
                    }
                }
                buffer.setLimit(buffer.limit + size);
                populated = page.segmentTable[next - 1] != 255;
            }
            currentSegmentIndex = next == page.segmentCount ? -1 : next;
        }
        return true;
    }

    // Bytes of the packet part from segment start on: segments up to the first one shorter than 255.
    private int packetSize(int start) {
        int size = 0;
        segmentCount = 0;
        while (start + segmentCount < pageHeader.segmentCount) {
            int length = pageHeader.segmentTable[start + segmentCount++];
            size += length;
            if (length != 255) {
                break;
            }
        }
        return size;
    }
}
