/*
 * Snapshots a FormatBuilder's values into final fields at construction, so later changes to the
 * builder do not reach an existing format.
 */
package app.core;

/** A track's format; -1 marks an unknown count or size. */
public final class TrackFormat {
    public final String id;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final String language;
    /**
     * VorbisStreamReader sets this to 65025, and fills channelCount and sampleRate from the Vorbis
     * identification header.
     */
    public final int maxInputSize;
    public final int channelCount;
    public final int sampleRate;
    public final int roleFlags;
    public final long subsampleOffsetUs;

    public TrackFormat(FormatBuilder builder) {
        id = builder.id;
        containerMimeType = builder.containerMimeType;
        sampleMimeType = builder.sampleMimeType;
        language = builder.language;
        maxInputSize = builder.maxInputSize;
        channelCount = builder.channelCount;
        sampleRate = builder.sampleRate;
        roleFlags = builder.roleFlags;
        subsampleOffsetUs = builder.subsampleOffsetUs;
    }
}
