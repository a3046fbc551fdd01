package app.core;

/** An ID3 frame, named by its four-character id. */
public abstract class Id3Frame {
    public final String id;

    public Id3Frame(String id) {
        this.id = id;
    }
}
