/*
 * Covers several smaller media types: value equality of ID3 frames, ordering and parcelling of DRM
 * init data, a forwarding seek map, offload preference checks and sniff failure messages. It also
 * covers a list filled lazily from an iterator, track type lookup, and a state tracker that
 * reports buffering without progress as a playback error. The tracker's timers run on the
 * Robolectric main looper, so advancing looper time fires them.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaPiecesTest {
    @Test
    public void id3FramesAreEqualByValueAndHashAlikeWithNullFields() {
        // A null field must not break equals or hashCode, so an equal copy is found in a HashSet.
        CommentFrame comment = new CommentFrame("eng", null, "text");
        assertTrue(new HashSet<>(Arrays.asList(comment)).contains(new CommentFrame("eng", null, "text")));
        assertNotEquals(comment, new CommentFrame("deu", null, "text"));
        // Sub-frames compare by content: a new but equal CommentFrame matches, while an empty
        // sub-frame array does not.
        ChapterFrame chapter = new ChapterFrame(null, 0, 10, -1, -1, new Id3Frame[] {comment});
        assertTrue(new HashSet<>(Arrays.asList(chapter)).contains(new ChapterFrame(null, 0, 10, -1, -1, new Id3Frame[] {new CommentFrame("eng", null, "text")})));
        assertNotEquals(chapter, new ChapterFrame(null, 0, 10, -1, -1, new Id3Frame[0]));
    }

    @Test
    public void drmInitDataSortsTheCommonSchemeLastAndSurvivesParceling() {
        SchemeData common = new SchemeData(Ids.COMMON_UUID, "video/mp4", new byte[] {1});
        SchemeData widevine = new SchemeData(UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"), "video/mp4", new byte[] {2});
        DrmInitData drm = new DrmInitData("cenc", true, common, widevine);
        // The common scheme, though passed first, is sorted after the other one.
        assertSame(widevine, drm.schemeData[0]);
        Parcel parcel = Parcel.obtain();
        drm.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Writing to a Parcel and reading back yields an equal object.
        assertEquals(drm, DrmInitData.CREATOR.createFromParcel(parcel));
        // withSchemeType gives init data with the new scheme type.
        assertEquals("cbcs", drm.withSchemeType("cbcs").schemeType);
    }

    @Test
    public void forwardingSeekMapPassesCallsToItsDelegate() {
        // A duration of 5000 and every seek point at byte 44 come from the wrapped map and pass
        // through unchanged.
        ForwardingSeekMap map = new ForwardingSeekMap(new UnseekableMap(5000, 44));
        assertEquals(5000, map.getDurationUs());
        assertEquals(44, map.getSeekPoints(1000).position);
        assertFalse(map.isSeekable());
    }

    @Test
    public void offloadFlagsNeedFormatSupport() {
        OffloadBuilder builder = new OffloadBuilder();
        // Gapless needs format support: with it, build succeeds; without it, build throws
        // IllegalStateException.
        builder.formatSupported = true;
        builder.gaplessAudio = true;
        assertTrue(builder.build().gaplessAudio);
        builder.formatSupported = false;
        assertThrows(IllegalStateException.class, builder::build);
    }

    @Test
    public void sniffFailureMessageListsTheFailures() {
        // The failures are appended on a new line in list form; an empty list leaves the message
        // as given.
        assertEquals("None matched\nsniff failures: [aac, ogg]", new SniffFailureException("None matched", Arrays.asList("aac", "ogg")).getMessage());
        assertEquals("None matched", new SniffFailureException("None matched", Collections.emptyList()).getMessage());
    }

    @Test
    public void lazyListTakesItemsFromItsSourceWhenReached() {
        LazyList list = new LazyList(new ArrayList(), Arrays.asList("a", "b", "c").iterator());
        // Reading index 1 pulls only "a" and "b" from the iterator; copying the list drains the
        // rest.
        assertEquals("b", list.get(1));
        assertEquals(2, list.items.size());
        assertEquals(Arrays.asList("a", "b", "c"), new ArrayList<Object>(list));
        // An index past the end of the source surfaces the iterator's NoSuchElementException.
        assertThrows(NoSuchElementException.class, () -> list.get(3));
    }

    @Test
    public void trackTypeSetFindsTypesWithASelectedTrack() {
        // The group of type 1 has its second track selected; the group of type 2 has none.
        TrackTypeSet set = new TrackTypeSet(Arrays.asList(new TrackGroupInfo(1, new boolean[] {false, true}), new TrackGroupInfo(2, new boolean[] {false})));
        assertTrue(set.hasTrackOfType(1));
        assertFalse(set.hasTrackOfType(2));
        assertFalse(TrackTypeSet.empty.hasTrackOfType(1));
    }

    @Test
    public void bufferingThatDoesNotMoveIsReportedAsTimeout() {
        List<Object> errors = new ArrayList<>();
        // Two executors on the main looper: the timer with no callback, and the playback one,
        // whose callback collects each message's object.
        SerialExecutor timer = new SerialExecutor(Looper.getMainLooper(), null);
        HandlerImpl playback = new HandlerImpl(new SerialExecutor(Looper.getMainLooper(), message -> errors.add(message.obj)));
        Timeline timeline = new Timeline() {
            public boolean isEmpty() { return true; }
            public Object getUid(int windowIndex) { return null; }
            public void getPeriodByUid(Object uid, Object period) {}
        };
        // Playing in state 2 with the position stuck at 300 ms, so playback never advances.
        PlayerState buffering = new PlayerState() {
            public int getPlaybackState() { return 2; }
            public boolean isPlaying() { return true; }
            public int getPlaybackError() { return 0; }
            public Timeline getCurrentTimeline() { return timeline; }
            public int getCurrentWindowIndex() { return 0; }
            public int getPeriodIndex() { return 0; }
            public int getWindowIndex() { return 0; }
            public long getPositionMs() { return 300; }
            public long getPositionOffset() { return 0; }
            public long getDurationMs() { return 1000; }
        };
        StateTracker tracker = new StateTracker(new SessionHolder(buffering, timer, null, playback), 1000);
        tracker.updateSnapshot();
        // The first snapshot schedules message 1 on the timer.
        assertTrue(timer.handler.hasMessages(1));
        // After 1000 ms of looper time with no change in position, the next snapshot reports an
        // error through the playback handler.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        tracker.updateSnapshot();
        shadowOf(Looper.getMainLooper()).idle();
        // That error carries code 1003.
        assertEquals(1003, ((PlaybackError) errors.get(0)).errorCode);
    }
}
