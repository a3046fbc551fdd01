/*
 * Ogg seeker driven by repeated read calls. After the first audio page it jumps near the end of
 * the payload, reads the last whole page's granule as the total, then sends the input back.
 * startSeek sets up a forward walk over pages from the payload start up to the target granule.
 * totalGranules feeds both the duration and whether a seek map exists.
 */
package app.core;

import java.io.IOException;

/** Seeker of an Ogg stream of known length: the last page's granule gives the duration, and a seek skips pages from the first audio page. */
public final class PageIndexSeeker implements PageSeeker, SeekIndex {
    public final OggStreamReader streamReader;
    public final long payloadStartPosition;
    public final long payloadEndPosition;
    public final OggPageReader pageHeader = new OggPageReader();
    public long totalGranules;
    public long positionBeforeSeekToEnd;
    public long targetGranule;
    public long start;
    public long startGranule;
    /** 0 seeks to the end, 1 reads the last pages, 2 seeks, 3 is idle. */
    public int state;

    public PageIndexSeeker(OggStreamReader streamReader, long payloadStartPosition, long payloadEndPosition, long firstPayloadPageSize, long firstPayloadPageGranulePosition, boolean firstPayloadPageIsLastPage) {
        this.streamReader = streamReader;
        this.payloadStartPosition = payloadStartPosition;
        this.payloadEndPosition = payloadEndPosition;
        // When the first audio page is also the last, its granule is already the total, so there
        // is no end scan.
        if (firstPayloadPageIsLastPage) {
            totalGranules = firstPayloadPageGranulePosition;
            state = 3;
        }
    }

    @Override
    public long read(InputSource input) throws IOException {
        OggPageReader page = pageHeader;
        if (state == 0) {
            positionBeforeSeekToEnd = input.getPosition();
            state = 1;
            // The last page starts within the largest page size of the end.
            long lastPageSearch = payloadEndPosition - 65307;
            // When the payload end is this close, no jump is needed and the scan starts from the
            // current position.
            if (lastPageSearch > positionBeforeSeekToEnd) {
                // The caller seeks the input here; the next read continues in state 1.
                return lastPageSearch;
            }
        }
        if (state == 1) {
            // Keeps the granule of the last page that fits wholly before the payload end; a page
            // running past the end stops the scan.
            while (page.seekPage(input, payloadEndPosition) && page.readHeader(input, true) && input.getPosition() + page.headerSize + page.payloadSize <= payloadEndPosition) {
                totalGranules = page.granulePosition;
                input.skipFully(page.headerSize + page.payloadSize);
            }
            state = 3;
            // Sends the input back to where audio reading was before the end scan.
            return positionBeforeSeekToEnd;
        }
        if (state != 2) {
            return -1;
        }
        // The first call after startSeek returns the start position so the input is moved there;
        // the page walk happens on the next call.
        if (input.getPosition() != start) {
            return start;
        }
        // Skips each page whose granule is at or below the target and records the position and
        // granule after it, stopping at the first page past the target.
        while (page.seekPage(input, payloadEndPosition) && page.readHeader(input, true) && page.granulePosition <= targetGranule) {
            input.skipFully(page.headerSize + page.payloadSize);
            start = input.getPosition();
            startGranule = page.granulePosition;
        }
        input.resetPeekPosition();
        state = 3;
        // Returns the granule as -(granule + 2) to tell it apart from a position and from -1; a
        // start granule of 960 gives -962, and 0 gives -2.
        return -(startGranule + 2);
    }

    @Override
    public SeekIndex createSeekMap() {
        // There is no seek map while the total is still 0.
        return totalGranules != 0 ? this : null;
    }

    @Override
    public void startSeek(long targetGranule) {
        this.targetGranule = targetGranule;
        start = payloadStartPosition;
        startGranule = 0;
        state = 2;
    }

    @Override
    public TimelineWindow getSeekPoints(long timeUs) {
        // Every time maps to the payload start; the page walk after startSeek moves forward from
        // there.
        return new TimelineWindow(timeUs, payloadStartPosition);
    }

    @Override
    public long getDurationUs() {
        // 96000 granules at 48000 Hz give 2,000,000 µs.
        return totalGranules * 1000000L / streamReader.sampleRate;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public boolean isExact() {
        return false;
    }
}
