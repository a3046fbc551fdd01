/*
 * Verifies RSASSA-PSS signatures through the JCA. verify wraps the PSS check in a
 * PrefixedSignatureVerifier, together with the key's output prefix and message suffix. verifyPss
 * then builds a fresh Signature on each call, with this engine's hashes, salt length and optional
 * provider. Callers see success only as a normal return; any failure is thrown.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;

/** Checks RSASSA-PSS signatures that carry the key's output prefix, over data plus the suffix. */
public final class RsaPssVerifyEngine implements SignatureVerifier {
    public final RSAPublicKey publicKey;
    public final Mode sigHash;
    public final Mode mgf1Hash;
    public final int saltLength;
    public final byte[] outputPrefix;
    public final byte[] messageSuffix;
    /** Null lets the JCA pick the provider. */
    public Provider provider;

    public RsaPssVerifyEngine(RSAPublicKey publicKey, Mode sigHash, Mode mgf1Hash, int saltLength, byte[] outputPrefix, byte[] messageSuffix) {
        this.publicKey = publicKey;
        this.sigHash = sigHash;
        this.mgf1Hash = mgf1Hash;
        this.saltLength = saltLength;
        this.outputPrefix = outputPrefix;
        this.messageSuffix = messageSuffix;
    }

    @Override
    public void verify(byte[] signature, byte[] data) throws GeneralSecurityException {
        // A new PrefixedSignatureVerifier is built on each call; verifyPss then checks whatever
        // signature and data it passes on.
        new PrefixedSignatureVerifier(this::verifyPss, outputPrefix, messageSuffix).verify(signature, data);
    }

    private void verifyPss(byte[] signature, byte[] data) throws GeneralSecurityException {
        // If no provider offers RSASSA-PSS, getInstance throws NoSuchAlgorithmException, which is
        // a GeneralSecurityException, like the invalid-signature case. For example, Mode.SHA256
        // becomes "SHA-256" below. The trailer field is the standard value 1.
        Signature verifier = provider == null ? Signature.getInstance("RSASSA-PSS") : Signature.getInstance("RSASSA-PSS", provider);
        // Mode names are SHA256 and the like; the JCA's are SHA-256.
        verifier.setParameter(new PSSParameterSpec(sigHash.name().replace("SHA", "SHA-"), "MGF1",
                new MGF1ParameterSpec(mgf1Hash.name().replace("SHA", "SHA-")), saltLength, PSSParameterSpec.TRAILER_FIELD_BC));
        // initVerify must come before update and verify; without it, the Signature throws
        // SignatureException.
        verifier.initVerify(publicKey);
        verifier.update(data);
        // A false result is turned into an exception, so there is no boolean outcome to check.
        if (!verifier.verify(signature)) {
            throw new GeneralSecurityException("RSA-PSS signature is invalid");
        }
    }
}
