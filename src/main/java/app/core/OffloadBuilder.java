package app.core;

/**
 * Mutable builder for offload attributes. build refuses spherical or gapless audio when the format
 * is not supported; otherwise it passes itself to OffloadAttributes.
 */
public final class OffloadBuilder {
    public boolean formatSupported;
    public boolean sphericalAudio;
    public boolean gaplessAudio;

    public final OffloadAttributes build() {
        // For example, formatSupported false with gaplessAudio true throws, while all three flags
        // false builds normally.
        if (!this.formatSupported) {
            if (this.sphericalAudio || this.gaplessAudio) {
                throw new IllegalStateException("Secondary offload attribute fields are true but primary isFormatSupported is false");
            }
        }
        return new OffloadAttributes(this);
    }
}
