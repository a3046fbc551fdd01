/*
 * Groups a list of cues with the start time and duration, both in microseconds, over which they
 * show. All three values are fixed at construction.
 */
package app.core;

import com.google.common.collect.ImmutableList;

/** Cues shown together from startTimeUs for durationUs. */
public final class CueGroup {
    public final ImmutableList cues;
    public final long startTimeUs;
    public final long durationUs;

    public CueGroup(ImmutableList cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
