package app.core;

/** Whether audio offload plays a format, and with spherical and gapless audio. */
public final class OffloadAttributes {
    public final boolean formatSupported;
    public final boolean sphericalAudio;
    public final boolean gaplessAudio;

    public OffloadAttributes(OffloadBuilder builder) {
        this.formatSupported = builder.formatSupported;
        this.sphericalAudio = builder.sphericalAudio;
        this.gaplessAudio = builder.gaplessAudio;
    }
}
