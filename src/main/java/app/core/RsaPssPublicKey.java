package app.core;

import java.math.BigInteger;

/** An RSA-PSS public key, with the output prefix its signatures carry. */
public final class RsaPssPublicKey implements CryptoKey {
    public final BigInteger modulus;
    public final RsaPssParameters parameters;
    public final ImmutableBytes outputPrefix;

    public RsaPssPublicKey(BigInteger modulus, RsaPssParameters parameters, ImmutableBytes outputPrefix) {
        this.modulus = modulus;
        this.parameters = parameters;
        this.outputPrefix = outputPrefix;
    }
}
