package app.core;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** The filesystem plugin's local file queries. */
public final class LocalFilesHelper {
    /** The file's attributes (FileUtils.readMetadata), or a failure. */
    public final Object getFileMetadata(String path, Continuation completion) {
        if (completion instanceof GetFileMetadataContinuation && ((GetFileMetadataContinuation) completion).label < 0) {
            GetFileMetadataContinuation frame = (GetFileMetadataContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
            // withContext hands back the block's boxed result.
            return frame.result instanceof ResultBox ? ((ResultBox) frame.result).value : frame.result;
        }
        GetFileMetadataContinuation frame = new GetFileMetadataContinuation(this, completion);
        frame.label = 1;
        // Without suspending, the block's boxed result is returned as it is, like the frame's.
        return BuildersKt.withContext(Dispatchers.getIO(), new FileMetadataCoroutine(path, null), frame);
    }
}
