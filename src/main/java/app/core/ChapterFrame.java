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

    /**
     * Equal only when every field matches, with subFrames compared element by element.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && ChapterFrame.class == obj.getClass()) {
                ChapterFrame chapterFrame = (ChapterFrame) obj;
                return this.startTime == chapterFrame.startTime && this.endTime == chapterFrame.endTime && this.startOffset == chapterFrame.startOffset && this.endOffset == chapterFrame.endOffset && Objects.equals(this.elementId, chapterFrame.elementId) && Arrays.equals(this.subFrames, chapterFrame.subFrames);
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash omits subFrames and keeps only the low 32 bits of each offset. Equal objects
        // still hash alike.
        int i = (((((((this.startTime + 527) * 31) + this.endTime) * 31) + ((int) this.startOffset)) * 31) + ((int) this.endOffset)) * 31;
        // A null elementId hashes as 0.
        return Objects.hashCode(this.elementId) + i;
    }

    public ChapterFrame(String str, int i, int i2, long j, long j2, Id3Frame[] id3FrameArr) {
        super("CHAP");
        // startTime must not exceed endTime; equal times are allowed.
        Assertions.checkArgument(i <= i2);
        this.elementId = str;
        this.startTime = i;
        this.endTime = i2;
        this.startOffset = j;
        this.endOffset = j2;
        this.subFrames = id3FrameArr;
    }
}
