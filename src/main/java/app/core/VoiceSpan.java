package app.core;

/** The speaker of a span of text. */
public final class VoiceSpan {
    public static final String FIELD_NAME = "0";
    public final String name;

    public VoiceSpan(String name) {
        this.name = name;
    }
}
