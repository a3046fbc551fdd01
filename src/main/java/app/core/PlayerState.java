package app.core;

/** What StateTracker reads from the player. */
public interface PlayerState {
    /** 2 while buffering. */
    int getPlaybackState();

    boolean isPlaying();

    /** 0 without an error. */
    int getPlaybackError();

    Timeline getCurrentTimeline();

    int getCurrentWindowIndex();

    int getPeriodIndex();

    int getWindowIndex();

    long getPositionMs();

    long getPositionOffset();

    long getDurationMs();
}
