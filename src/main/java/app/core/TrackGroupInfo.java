package app.core;

/** A group of tracks of one type, and whether each track is selected. */
public final class TrackGroupInfo {
    public final TrackGroup group;
    public final boolean[] trackSelected;

    public TrackGroupInfo(int type, boolean[] trackSelected) {
        this.group = new TrackGroup(type);
        this.trackSelected = trackSelected;
    }

    public static final class TrackGroup {
        /** 1 audio, 2 video, 3 text. */
        public final int type;

        public TrackGroup(int type) {
            this.type = type;
        }
    }
}
