/*
 * Mutable holder whose build passes itself to AesCmacKeyData, which reads all three fields.
 */
package app.core;

public final class AesCmacKeyBuilder {
    public AesCmacParams parameters;
    public TaggedValue keyBytes;
    public Integer idRequirement;

    public AesCmacKeyData build() {
        return new AesCmacKeyData(this);
    }
}
