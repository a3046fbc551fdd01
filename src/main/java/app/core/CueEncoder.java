/*
 * Turns one decoded CueGroup into a single marshalled sample and hands it to the parser's track
 * output. Each cue becomes a Bundle of its layout fields, its text, any supported custom spans and
 * an optional PNG of its bitmap. The cue bundles and the group duration go into an outer Bundle,
 * which a Parcel flattens to bytes. Those bytes pass through the parser's shared scratch buffer,
 * and then sample metadata is written with a timestamp built from the group start, this.timeUs and
 * the format's subsample offset.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Spanned;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class CueEncoder implements CueListener {
    public final SubtitleParser parser;
    public final long timeUs;
    public final int flags;

    public CueEncoder(SubtitleParser parser, long timeUs, int flags) {
        this.parser = parser;
        this.timeUs = timeUs;
        this.flags = flags;
    }

    @Override
    public final void accept(Object value) {
        CueGroup cueGroup = (CueGroup) value;
        SubtitleParser parser = this.parser;
        // Dereferences the current format up front, so a missing format fails with
        // NullPointerException before any bundle or output work; the timing code below reads its
        // subsampleOffsetUs.
        parser.currentFormat.getClass();
        ImmutableList cues = cueGroup.cues;
        long durationUs = cueGroup.durationUs;
        ArrayList cueBundles = new ArrayList<>(cues.size());
        UnmodifiableListIterator iterator = cues.listIterator(0);
        // Serializes every cue into its own bundle
        while (iterator.hasNext()) {
            Cue cue = (Cue) iterator.next();
            Bundle cueBundle = new Bundle();
            CharSequence text = cue.text;
            if (text != null) {
                cueBundle.putCharSequence(Cue.FIELD_TEXT, text);
                // Only Spanned text can carry custom spans. Each supported span class is collected
                // in its own pass, so the list groups spans by type in the order ruby, emphasis,
                // horizontal-in-vertical, voice. The integer passed to bundleSpan tells them
                // apart.
                if (text instanceof Spanned) {
                    Spanned spanned = (Spanned) text;
                    ArrayList spanBundles = new ArrayList<>();
                    for (RubySpan rubySpan : spanned.getSpans(0, spanned.length(), RubySpan.class)) {
                        Bundle spanBundle = new Bundle();
                        spanBundle.putString(RubySpan.FIELD_TEXT, rubySpan.rubyText);
                        spanBundle.putInt(RubySpan.FIELD_POSITION, rubySpan.position);
                        spanBundles.add(CustomSpanBundler.bundleSpan(spanned, rubySpan, 1, spanBundle));
                    }
                    for (TextEmphasisSpan emphasisSpan : spanned.getSpans(0, spanned.length(), TextEmphasisSpan.class)) {
                        Bundle spanBundle = new Bundle();
                        spanBundle.putInt(TextEmphasisSpan.FIELD_MARK_SHAPE, emphasisSpan.markShape);
                        spanBundle.putInt(TextEmphasisSpan.FIELD_MARK_FILL, emphasisSpan.markFill);
                        spanBundle.putInt(TextEmphasisSpan.FIELD_POSITION, emphasisSpan.position);
                        spanBundles.add(CustomSpanBundler.bundleSpan(spanned, emphasisSpan, 2, spanBundle));
                    }
                    HorizontalTextInVerticalContextSpan[] horizontalSpans = spanned.getSpans(0, spanned.length(), HorizontalTextInVerticalContextSpan.class);
                    for (HorizontalTextInVerticalContextSpan horizontalSpan : horizontalSpans) {
                        spanBundles.add(CustomSpanBundler.bundleSpan(spanned, horizontalSpan, 3, null));
                    }
                    for (VoiceSpan voiceSpan : spanned.getSpans(0, spanned.length(), VoiceSpan.class)) {
                        Bundle spanBundle = new Bundle();
                        spanBundle.putString(VoiceSpan.FIELD_NAME, voiceSpan.name);
                        spanBundles.add(CustomSpanBundler.bundleSpan(spanned, voiceSpan, 4, spanBundle));
                    }
                    // The custom span entry is left out entirely when no supported spans were
                    // found, rather than stored as an empty list.
                    if (!spanBundles.isEmpty()) {
                        cueBundle.putParcelableArrayList(Cue.FIELD_CUSTOM_SPANS, spanBundles);
                    }
                }
            }
            cueBundle.putSerializable(Cue.FIELD_TEXT_ALIGNMENT, cue.textAlignment);
            cueBundle.putSerializable(Cue.FIELD_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
            cueBundle.putFloat(Cue.FIELD_LINE, cue.line);
            cueBundle.putInt(Cue.FIELD_LINE_TYPE, cue.lineType);
            cueBundle.putInt(Cue.FIELD_LINE_ANCHOR, cue.lineAnchor);
            cueBundle.putFloat(Cue.FIELD_POSITION, cue.position);
            cueBundle.putInt(Cue.FIELD_POSITION_ANCHOR, cue.positionAnchor);
            cueBundle.putInt(Cue.FIELD_TEXT_SIZE_TYPE, cue.textSizeType);
            cueBundle.putFloat(Cue.FIELD_TEXT_SIZE, cue.textSize);
            cueBundle.putFloat(Cue.FIELD_SIZE, cue.size);
            cueBundle.putFloat(Cue.FIELD_BITMAP_HEIGHT, cue.bitmapHeight);
            cueBundle.putBoolean(Cue.FIELD_WINDOW_COLOR_SET, false);
            cueBundle.putInt(Cue.FIELD_WINDOW_COLOR, Color.BLACK);
            cueBundle.putInt(Cue.FIELD_VERTICAL_TYPE, cue.verticalType);
            cueBundle.putFloat(Cue.FIELD_SHEAR_DEGREES, cue.shearDegrees);
            cueBundle.putInt(Cue.FIELD_Z_INDEX, cue.zIndex);
            Bitmap bitmap = cue.bitmap;
            // Bitmap cues are stored as PNG bytes. PNG is lossless, so the quality argument 0 does
            // not reduce fidelity; the boolean from compress is passed to Assertions.checkState
            // rather than ignored.
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Assertions.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream));
                cueBundle.putByteArray(Cue.FIELD_BITMAP_BYTES, stream.toByteArray());
            }
            cueBundles.add(cueBundle);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("", cueBundles);
        bundle.putLong("", durationUs);
        // The outer bundle is flattened with a pooled Parcel. Because marshall copies its contents
        // into a new array, recycling the parcel right afterwards is allowed, and the parcel must
        // not be touched again.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        byte[] bytes = parcel.marshall();
        parcel.recycle();

        ParsableByteArray scratch = parser.scratch;
        int length = bytes.length;
        // The scratch buffer belongs to the parser and is reused across calls; it is repointed at
        // this sample's bytes so sampleData reads exactly length bytes of the current sample.
        scratch.reset(length, bytes);
        TrackSink trackOutput = parser.output;
        trackOutput.sampleData(length, scratch);
        long startTimeUs = cueGroup.startTimeUs;
        long sampleTimeUs = this.timeUs;
        // A group carrying this start-time value keeps the base time, and the format must then
        // have no subsample offset. Otherwise, with timeUs 1000 and start 500, an offset of
        // Long.MAX_VALUE gives 1500 (start added to base), while an offset of 200 gives 700 (base
        // replaced by start plus offset).
        if (startTimeUs == -9223372036854775807L) {
            Assertions.checkState(parser.currentFormat.subsampleOffsetUs == Long.MAX_VALUE);
        } else {
            long offsetUs = parser.currentFormat.subsampleOffsetUs;
            if (offsetUs == Long.MAX_VALUE) {
                sampleTimeUs += startTimeUs;
            } else {
                sampleTimeUs = startTimeUs + offsetUs;
            }
        }
        // The metadata covers the whole sample just written: size is length, offset is 0, and bit
        // 0 is set on top of this.flags.
        trackOutput.sampleMetadata(sampleTimeUs, this.flags | 1, length, 0, null);
    }
}
