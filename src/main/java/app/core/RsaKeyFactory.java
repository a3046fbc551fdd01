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
        RsaParameters parameters = (RsaParameters) keyParameters;
        KeyTypeDescriptor descriptor = RsaKeyManager.DESCRIPTOR;
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        // BigInteger(1, bytes) reads the exponent bytes as unsigned, so a leading high bit never
        // makes the exponent negative.
        keyPairGenerator.initialize(new RSAKeyGenParameterSpec(parameters.modulusSizeBits, new BigInteger(1, parameters.publicExponent.toByteArray())));
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        // The provider must return a CRT private key; any other key type throws ClassCastException
        // here.
        RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) keyPair.getPrivate();
        RsaPublicKeyBuilder publicKeyBuilder = new RsaPublicKeyBuilder();
        publicKeyBuilder.parameters = parameters;
        publicKeyBuilder.modulus = publicKey.getModulus();
        publicKeyBuilder.idRequirement = idRequirement;
        // The public key is built first because the private key builder takes it as a component.
        RsaPublicKeyData publicKeyData = publicKeyBuilder.build();
        // Every secret component below gets the same SecretNumber wrapper and argument.
        RsaPrivateKeyBuilder privateKeyBuilder = new RsaPrivateKeyBuilder(2);
        privateKeyBuilder.publicKey = publicKeyData;
        BigInteger prime_p = privateKey.getPrimeP();
        SecretNumber secretPrimeP = new SecretNumber(prime_p, 26);
        BigInteger prime_q = privateKey.getPrimeQ();
        SecretNumber secretPrimeQ = new SecretNumber(prime_q, 26);
        privateKeyBuilder.primeP = secretPrimeP;
        privateKeyBuilder.primeQ = secretPrimeQ;
        BigInteger private_exponent = privateKey.getPrivateExponent();
        privateKeyBuilder.privateExponent = new SecretNumber(private_exponent, 26);
        BigInteger prime_exponent_p = privateKey.getPrimeExponentP();
        SecretNumber secretPrimeExponentP = new SecretNumber(prime_exponent_p, 26);
        BigInteger prime_exponent_q = privateKey.getPrimeExponentQ();
        SecretNumber secretPrimeExponentQ = new SecretNumber(prime_exponent_q, 26);
        privateKeyBuilder.primeExponentP = secretPrimeExponentP;
        privateKeyBuilder.primeExponentQ = secretPrimeExponentQ;
        BigInteger crt_coefficient = privateKey.getCrtCoefficient();
        privateKeyBuilder.crtCoefficient = new SecretNumber(crt_coefficient, 26);
        return privateKeyBuilder.build();
    }
}
