/*
 * Collects the key size, tag size and variant. build copies their current values into a new
 * AesCmacParams, so later builder changes leave built objects as they are.
 */
package app.core;

public final class AesCmacParametersBuilder {
    public int keySizeBytes;
    public int tagSizeBytes;
    public RsaPssVariant variant;

    public void setKeySizeBytes(int keySizeBytes) {
        this.keySizeBytes = keySizeBytes;
    }

    public void setTagSizeBytes(int tagSizeBytes) {
        this.tagSizeBytes = tagSizeBytes;
    }

    public AesCmacParams build() {
        return new AesCmacParams(keySizeBytes, tagSizeBytes, variant);
    }
}
