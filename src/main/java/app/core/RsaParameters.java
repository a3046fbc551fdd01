package app.core;

import java.math.BigInteger;

/** Size and public exponent of an RSA key. */
public class RsaParameters extends KeyParameters {
    public final int modulusSizeBits;
    public final BigInteger publicExponent;

    public RsaParameters(int modulusSizeBits, BigInteger publicExponent) {
        this.modulusSizeBits = modulusSizeBits;
        this.publicExponent = publicExponent;
    }
}
