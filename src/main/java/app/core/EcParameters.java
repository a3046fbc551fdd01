/*
 * Looks up the P-256, P-384 and P-521 parameter specs once, when the class loads, through the
 * installed provider's EC AlgorithmParameters.
 */
package app.core;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;

/** Parameters of the NIST prime curves, as the installed JCA provider knows them. */
public final class EcParameters {
    public static final ECParameterSpec P256 = named("secp256r1");
    public static final ECParameterSpec P384 = named("secp384r1");
    public static final ECParameterSpec P521 = named("secp521r1");

    /**
     * If the provider lacks EC or the named curve, the checked exception is rethrown as
     * IllegalStateException. During class load, that makes EcParameters fail to initialize.
     */
    public static ECParameterSpec named(String name) {
        try {
            AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
            parameters.init(new ECGenParameterSpec(name));
            return parameters.getParameterSpec(ECParameterSpec.class);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
