/*
 * Represents an ID3 "CHAP" frame: an element id, a start and end time, start and end byte offsets,
 * and nested subframes. The constructor requires startTime not to exceed endTime, and equality
 * compares every field.
 */
package app.core;

import java.util.Arrays;
import java.util.Objects;

public final class ChapterFrame extends Id3Frame {
    public final String elementId;
    public final long endOffset;
    public final int endTime;
    public final Id3Frame[] subFrames;
    public final long startOffset;
    public final int startTime;

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && ChapterFrame.class == obj.getClass()) {
                ChapterFrame chapterFrame = (ChapterFrame) obj;
                // Subframes are compared element by element with Arrays.equals, and the element id
                // with Objects.equals, so two null ids match.
                return this.startTime == chapterFrame.startTime && this.endTime == chapterFrame.endTime && this.startOffset == chapterFrame.startOffset && this.endOffset == chapterFrame.endOffset && Objects.equals(this.elementId, chapterFrame.elementId) && Arrays.equals(this.subFrames, chapterFrame.subFrames);
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash leaves out subFrames, which keeps it consistent with equals; the long offsets
        // contribute only their low 32 bits through the int cast.
        int result = (((((((this.startTime + 527) * 31) + this.endTime) * 31) + ((int) this.startOffset)) * 31) + ((int) this.endOffset)) * 31;
        // A null elementId hashes as 0.
        return Objects.hashCode(this.elementId) + result;
    }

    public ChapterFrame(String elementId, int startTime, int endTime, long startOffset, long endOffset, Id3Frame[] subFrames) {
        super("CHAP");
        Assertions.checkArgument(startTime <= endTime);
        this.elementId = elementId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.subFrames = subFrames;
    }
}
