package app.core;

/** The fields of a TrackFormat, set one by one. */
public final class FormatBuilder {
    public String id;
    public String containerMimeType;
    public String sampleMimeType;
    public String language;
    public int maxInputSize = -1;
    public int channelCount = -1;
    public int sampleRate = -1;
    public int roleFlags;
    /** Long.MAX_VALUE: sample times are not offset. */
    public long subsampleOffsetUs = Long.MAX_VALUE;

    public FormatBuilder setContainerMimeType(String mimeType) {
        containerMimeType = mimeType;
        return this;
    }

    public FormatBuilder setSampleMimeType(String mimeType) {
        sampleMimeType = mimeType;
        return this;
    }
}
