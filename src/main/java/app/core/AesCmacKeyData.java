package app.core;

/** An AES-CMAC key: its parameters, secret bytes and key id. */
public final class AesCmacKeyData implements CryptoKey {
    public final AesCmacParams parameters;
    public final TaggedValue keyBytes;
    public final Integer idRequirement;

    public AesCmacKeyData(AesCmacKeyBuilder builder) {
        this.parameters = builder.parameters;
        this.keyBytes = builder.keyBytes;
        this.idRequirement = builder.idRequirement;
    }
}
