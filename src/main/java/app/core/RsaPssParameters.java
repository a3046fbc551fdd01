/*
 * RSA-PSS parameters: the signature hash, the MGF1 hash and the salt length, on top of the modulus
 * size and public exponent.
 */
package app.core;

import java.math.BigInteger;

public final class RsaPssParameters extends RsaParameters {
    public final Mode sigHashType;
    public final Mode mgf1HashType;
    public final int saltLength;

    public RsaPssParameters(int modulusSizeBits, BigInteger publicExponent, Mode sigHashType, Mode mgf1HashType, int saltLength, RsaPssVariant variant) {
        super(modulusSizeBits, publicExponent);
        this.sigHashType = sigHashType;
        this.mgf1HashType = mgf1HashType;
        this.saltLength = saltLength;
        // variant is a field inherited from KeyParameters; neither this class nor RsaParameters
        // declares it.
        this.variant = variant;
    }
}
