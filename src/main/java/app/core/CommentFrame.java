/*
 * Holds an ID3 comment frame, with id COMM, and its language, description and text. Frames
 * compare, hash and print by these three fields.
 */
package app.core;

import java.util.Objects;

/** COMM (comment) frame. */
public final class CommentFrame extends Id3Frame {

    public final String language;
    public final String description;
    public final String text;

    public CommentFrame(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class rather than instanceof, so only another CommentFrame can be
        // equal.
        if (o == null || CommentFrame.class != o.getClass()) return false;
        CommentFrame other = (CommentFrame) o;
        return Objects.equals(description, other.description) && Objects.equals(language, other.language) && Objects.equals(text, other.text);
    }

    @Override
    public final int hashCode() {
        // A null field hashes as 0.
        int result = 17;
        // Starts at 17 and folds in language, description and text with factor 31. These are the
        // fields equals compares, so equal frames hash alike.
        result = 31 * result + Objects.hashCode(language);
        result = 31 * result + Objects.hashCode(description);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // For example, the output reads "COMM: language=eng, description=, text=hi"; id is the
        // value passed to the superclass.
        return id + ": language=" + language + ", description=" + description + ", text=" + text;
    }

}
