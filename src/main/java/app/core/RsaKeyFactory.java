/*
 * Generates an RSA key pair with the platform KeyPairGenerator and repackages it into the app's
 * own key types. The parameters supply the modulus size and the public exponent. The public half
 * keeps the parameters, the modulus and the optional ID requirement. The private half wraps every
 * CRT component of the generated key as a SecretNumber and is built on top of that public half.
 */
package app.core;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;

public final class RsaKeyFactory implements KeyCreationFunction {
    public static final RsaKeyFactory INSTANCE = new RsaKeyFactory();

    @Override
    public final CryptoKey generate(KeyParameters keyParameters, Integer idRequirement) throws GeneralSecurityException {
        // The cast requires RSA parameters; any other KeyParameters fails with ClassCastException.
        RsaParameters parameters = (RsaParameters) keyParameters;
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        // The exponent bytes are read with signum 1 as a positive magnitude, so a set high bit
        // never makes it negative; for example, bytes 01 00 01 give 65537.
        keyPairGenerator.initialize(new RSAKeyGenParameterSpec(parameters.modulusSizeBits, new BigInteger(1, parameters.publicExponent.toByteArray())));
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        // The cast depends on the generated private key exposing CRT values, which the getters
        // below read.
        RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) keyPair.getPrivate();
        RsaPublicKeyBuilder publicKeyBuilder = new RsaPublicKeyBuilder();
        publicKeyBuilder.parameters = parameters;
        publicKeyBuilder.modulus = publicKey.getModulus();
        publicKeyBuilder.idRequirement = idRequirement;
        RsaPublicKeyData publicKeyData = publicKeyBuilder.build();
        // The private key is built on the public key data made just above, so its modulus,
        // parameters and ID requirement come from there.
        RsaPrivateKeyBuilder privateKeyBuilder = new RsaPrivateKeyBuilder(2);
        privateKeyBuilder.publicKey = publicKeyData;
        // Each secret component is wrapped with the same second argument before being set on the
        // builder.
        SecretNumber secretPrimeP = new SecretNumber(privateKey.getPrimeP(), 26);
        SecretNumber secretPrimeQ = new SecretNumber(privateKey.getPrimeQ(), 26);
        privateKeyBuilder.primeP = secretPrimeP;
        privateKeyBuilder.primeQ = secretPrimeQ;
        privateKeyBuilder.privateExponent = new SecretNumber(privateKey.getPrivateExponent(), 26);
        SecretNumber secretPrimeExponentP = new SecretNumber(privateKey.getPrimeExponentP(), 26);
        SecretNumber secretPrimeExponentQ = new SecretNumber(privateKey.getPrimeExponentQ(), 26);
        privateKeyBuilder.primeExponentP = secretPrimeExponentP;
        privateKeyBuilder.primeExponentQ = secretPrimeExponentQ;
        privateKeyBuilder.crtCoefficient = new SecretNumber(privateKey.getCrtCoefficient(), 26);
        // build runs only after all seven fields on the builder have been set.
        return privateKeyBuilder.build();
    }
}
