package app.core;

import java.math.BigInteger;

/** An RSA public key: its parameters, modulus and key id. */
public final class RsaPublicKeyData implements CryptoKey {
    public final RsaParameters parameters;
    public final BigInteger modulus;
    public final Integer idRequirement;

    public RsaPublicKeyData(RsaParameters parameters, BigInteger modulus, Integer idRequirement) {
        this.parameters = parameters;
        this.modulus = modulus;
        this.idRequirement = idRequirement;
    }
}
