/*
 * A mutable builder: set the three public fields in any order, then build passes them unchanged
 * into a new RsaPublicKeyData.
 */
package app.core;

import java.math.BigInteger;

public final class RsaPublicKeyBuilder {
    public RsaParameters parameters;
    public BigInteger modulus;
    public Integer idRequirement;

    public RsaPublicKeyData build() {
        return new RsaPublicKeyData(parameters, modulus, idRequirement);
    }
}
