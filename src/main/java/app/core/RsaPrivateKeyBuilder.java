package app.core;

public final class RsaPrivateKeyBuilder {
    public RsaPublicKeyData publicKey;
    public SecretNumber primeP;
    public SecretNumber primeQ;
    public SecretNumber privateExponent;
    public SecretNumber primeExponentP;
    public SecretNumber primeExponentQ;
    public SecretNumber crtCoefficient;

    /** The int tells the builder kinds apart in the caller and is not kept. */
    public RsaPrivateKeyBuilder(int kind) {
    }

    public RsaPrivateKeyData build() {
        return new RsaPrivateKeyData(this);
    }
}
