/*
 * Watches a player and posts a playback error when its snapshot has not changed for interval ms.
 * Each call to updateSnapshot compares the window uid, period and window index, position and
 * remaining time with the last stored snapshot. A change stores the new snapshot and reschedules
 * message 1 on the dispatcher; no change for at least interval ms posts error code 1003. When the
 * player leaves the tracked state, the message is cancelled and pending is cleared.
 */
package app.core;

import android.os.SystemClock;

import java.util.Objects;

public final class StateTracker {
    public boolean pending;
    public long lastUpdateTime;
    public Object lastUid;
    public int lastPeriodIndex;
    public int lastWindowIndex;
    public long lastPosition;
    public long lastDuration;
    public final SessionHolder holder;
    public final int interval;

    public StateTracker(SessionHolder holder, int interval) {
        this.holder = holder;
        this.interval = interval;
    }

    public final void updateSnapshot() {
        SessionHolder holder = this.holder;
        PlayerState player = holder.player;
        SerialExecutor dispatcher = holder.dispatcher;
        
        // Tracking continues only while the playback state is 2, isPlaying is true and the
        // playback error is 0; otherwise any scheduled message is cancelled.
        if (player.getPlaybackState() != 2 || !player.isPlaying() || player.getPlaybackError() != 0) {
            if (pending) {
                dispatcher.cancel(1);
            }
            pending = false;
            return;
        }

        Timeline timeline = player.getCurrentTimeline();
        Object windowUid = null;
        if (!timeline.isEmpty()) {
            windowUid = timeline.getUid(player.getCurrentWindowIndex());
        }

        int periodIndex = player.getPeriodIndex();
        int windowIndex = player.getWindowIndex();
        long positionMs = player.getPositionMs();
        long offset = player.getPositionOffset();
        // Position is measured from the offset and clamped at zero: positionMs 5,000 with offset
        // 1,200 gives 3,800, and durationMs 10,000 then leaves a remaining of 6,200.
        long position = Math.max(0L, positionMs - offset);
        long durationMs = player.getDurationMs();
        
        long remaining = Math.max(0L, durationMs - position);

        if (windowUid != null && periodIndex == -1) {
            timeline.getPeriodByUid(windowUid, holder.period);
            positionMs -= TimeUtil.usToMs(0L);
            periodIndex = -1;
        }

        long now = SystemClock.elapsedRealtime();
        // Because pending is required, the first call after a reset always counts as a change and
        // records a snapshot.
        boolean unchanged = this.pending && Objects.equals(windowUid, this.lastUid) && periodIndex == this.lastPeriodIndex && windowIndex == this.lastWindowIndex && positionMs == this.lastPosition && remaining == this.lastDuration;

        if (unchanged) {
             // lastUpdateTime is not advanced on this path, so once interval ms have passed, every
             // further unchanged call posts the error again.
             if (now - this.lastUpdateTime >= this.interval) {
                holder.handler.messageQueue.post(new PlaybackError(2, new PlaybackEvent(1, this.interval), 1003));
            }
            return;
        }

        this.pending = true;
        this.lastUpdateTime = now;
        this.lastUid = windowUid;
        this.lastPeriodIndex = periodIndex;
        this.lastWindowIndex = windowIndex;
        this.lastPosition = positionMs;
        this.lastDuration = remaining;
        
        // Cancelling and then scheduling leaves a single message 1, delayed by interval.
        dispatcher.cancel(1);
        dispatcher.schedule(1, this.interval);
    }
}
