/*
 * Builds an RSA-PSS verifier bound to Conscrypt, failing with NoSuchProviderException when it is
 * absent. The key's modulus and public exponent become an RSAPublicKey, both hashes are mapped
 * through RsaPssVerifier's converter, and the output prefix plus a suffix chosen by the LEGACY
 * variant go to RsaPssVerifyEngine.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

/** RSA-PSS verification on Conscrypt, which Android installs as AndroidOpenSSL. */
public final class ConscryptRsaPssVerifier {
    public static SignatureVerifier create(RsaPssPublicKey key) throws GeneralSecurityException {
        Provider conscrypt = Security.getProvider("AndroidOpenSSL");
        // Checked first, so nothing is built when the provider is missing.
        if (conscrypt == null) {
            throw new NoSuchProviderException("Conscrypt is not installed");
        }
        RsaPssParameters parameters = key.parameters;
        EnumConverter converter = RsaPssVerifier.HASH_CONVERTER;
        RsaPssVerifyEngine verifier = new RsaPssVerifyEngine(
                (RSAPublicKey) KeyFactory.getInstance("RSA", conscrypt).generatePublic(new RSAPublicKeySpec(key.modulus, parameters.publicExponent)),
                (Mode) converter.convert(parameters.sigHashType),
                (Mode) converter.convert(parameters.mgf1HashType),
                parameters.saltLength,
                key.outputPrefix.toByteArray(),
                parameters.variant == RsaPssVariant.LEGACY ? RsaPssVerifier.LEGACY_SUFFIX : RsaPssVerifier.EMPTY_SUFFIX);
        // The engine gets the same provider that built the public key.
        verifier.provider = conscrypt;
        return verifier;
    }
}
