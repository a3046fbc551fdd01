/*
 * An immutable RSA private key built from an RsaPrivateKeyBuilder. The constructor copies each of
 * the builder's seven field references, so reassigning builder fields later does not change a
 * built key. Nothing is checked, so any part left unset stays null.
 */
package app.core;

/** An RSA private key in CRT form, with its public key. */
public final class RsaPrivateKeyData implements CryptoKey {
    public final RsaPublicKeyData publicKey;
    public final SecretNumber primeP;
    public final SecretNumber primeQ;
    public final SecretNumber privateExponent;
    public final SecretNumber primeExponentP;
    public final SecretNumber primeExponentQ;
    public final SecretNumber crtCoefficient;

    public RsaPrivateKeyData(RsaPrivateKeyBuilder builder) {
        this.publicKey = builder.publicKey;
        this.primeP = builder.primeP;
        this.primeQ = builder.primeQ;
        this.privateExponent = builder.privateExponent;
        this.primeExponentP = builder.primeExponentP;
        this.primeExponentQ = builder.primeExponentQ;
        this.crtCoefficient = builder.crtCoefficient;
    }
}
