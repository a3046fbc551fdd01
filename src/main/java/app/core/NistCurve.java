/*
 * Named constants that pair the NIST P-256, P-384 and P-521 curve names with their parameter specs
 * from EcParameters; toString returns only the name, e.g. NIST_P256.
 */
package app.core;

import java.security.spec.ECParameterSpec;

public final class NistCurve {
    public static final NistCurve P256 = new NistCurve("NIST_P256", EcParameters.P256);
    public static final NistCurve P384 = new NistCurve("NIST_P384", EcParameters.P384);
    public static final NistCurve P521 = new NistCurve("NIST_P521", EcParameters.P521);
    public final String name;
    public final ECParameterSpec spec;

    public NistCurve(String name, ECParameterSpec spec) {
        this.name = name;
        this.spec = spec;
    }

    public String toString() {
        return this.name;
    }
}
