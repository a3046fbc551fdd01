package app.core;

/** A ChaCha20-Poly1305 key: its bytes (an ImmutableBytes), variant and key id. */
public final class ChaChaPolyKey implements CryptoKey {
    public final TaggedValue keyBytes;
    public final KeyParameters parameters;
    public final Integer idRequirement;

    public ChaChaPolyKey(TaggedValue keyBytes, KeyParameters parameters, Integer idRequirement) {
        this.keyBytes = keyBytes;
        this.parameters = parameters;
        this.idRequirement = idRequirement;
    }
}
