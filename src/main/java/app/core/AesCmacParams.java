package app.core;

/** Key and tag sizes of an AES-CMAC key. */
public final class AesCmacParams extends KeyParameters {
    public final int keySizeBytes;
    public final int tagSizeBytes;

    public AesCmacParams(int keySizeBytes, int tagSizeBytes, RsaPssVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }
}
