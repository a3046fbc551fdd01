package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Arrays;
import org.junit.Test;

public class CryptoTest {
    private static final byte[] DATA = {1, 2, 3};

    private static KeyPair ecKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(NistCurve.P256.spec);
        return generator.generateKeyPair();
    }

    private static byte[] sign(KeyPair keyPair, byte[] data) throws Exception {
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(keyPair.getPrivate());
        signer.update(data);
        return signer.sign();
    }

    private static SignatureVerifier ecdsa(PublicKey key) {
        return (signature, data) -> {
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(key);
            verifier.update(data);
            if (!verifier.verify(signature)) {
                throw new GeneralSecurityException("bad signature");
            }
        };
    }

    private static SignatureVerifier prefixed(PublicKey key, OutputPrefixType type, int id, byte[] suffix) throws Exception {
        byte[] prefix = PrefixedSignatureVerifier.getOutputPrefixBytes(new SerializedKeyProto(type, id));
        return new PrefixedSignatureVerifier(ecdsa(key), prefix, suffix);
    }

    @Test
    public void curveSpecsAndMinimalEncoding() throws Exception {
        assertEquals(384, EcUtils.toEcParameterSpec(CurveType.NIST_P384).getCurve().getField().getFieldSize());
        assertEquals(521, EcUtils.toEcParameterSpec(CurveType.NIST_P521).getOrder().bitLength());
        assertEquals("NIST_P256", NistCurve.P256.toString());
        assertArrayEquals(new byte[] {0, (byte) 0x80}, EcUtils.encodeUnsigned(new byte[] {0, 0, (byte) 0x80}));
        assertArrayEquals(new byte[] {5, 0}, EcUtils.encodeUnsigned(new byte[] {0, 5, 0}));
        assertArrayEquals(new byte[] {0}, EcUtils.encodeUnsigned(new byte[] {0, 0}));
    }

    @Test
    public void outputPrefixesByType() throws Exception {
        assertArrayEquals(new byte[] {1, 0, 0, 1, 2}, PrefixedSignatureVerifier.getOutputPrefixBytes(new SerializedKeyProto(OutputPrefixType.TINK, 258)));
        assertArrayEquals(new byte[] {0, 0, 0, 0, 7}, PrefixedSignatureVerifier.getOutputPrefixBytes(new SerializedKeyProto(OutputPrefixType.CRUNCHY, 7)));
        assertArrayEquals(new byte[0], PrefixedSignatureVerifier.getOutputPrefixBytes(new SerializedKeyProto(OutputPrefixType.RAW, null)));
        assertEquals("unknown output prefix type", assertThrows(GeneralSecurityException.class,
                () -> PrefixedSignatureVerifier.getOutputPrefixBytes(new SerializedKeyProto(OutputPrefixType.UNKNOWN, 1))).getMessage());
    }

    @Test
    public void verifiesPrefixedAndLegacySignatures() throws Exception {
        KeyPair keyPair = ecKeyPair();
        byte[] tinkSignature = ArrayJoiner.concat(new byte[] {1, 0, 0, 0, 9}, sign(keyPair, DATA));
        prefixed(keyPair.getPublic(), OutputPrefixType.TINK, 9, new byte[0]).verify(tinkSignature, DATA);
        byte[] legacySignature = ArrayJoiner.concat(new byte[] {0, 0, 0, 0, 9}, sign(keyPair, new byte[] {1, 2, 3, 0}));
        prefixed(keyPair.getPublic(), OutputPrefixType.LEGACY, 9, new byte[] {0}).verify(legacySignature, DATA);
        GeneralSecurityException e = assertThrows(GeneralSecurityException.class,
                () -> prefixed(keyPair.getPublic(), OutputPrefixType.TINK, 8, new byte[0]).verify(tinkSignature, DATA));
        assertEquals("Invalid signature (output prefix mismatch)", e.getMessage());
    }

    @Test
    public void keySetTriesMatchingVerifiersUntilOneSucceeds() throws Exception {
        KeyPair right = ecKeyPair();
        KeyPair wrong = ecKeyPair();
        SignatureVerifier rawWrong = prefixed(wrong.getPublic(), OutputPrefixType.RAW, 0, new byte[0]);
        SignatureVerifier rawRight = prefixed(right.getPublic(), OutputPrefixType.RAW, 0, new byte[0]);
        SignatureVerifierSet set = new SignatureVerifierSet(new PrimitiveSet(Arrays.asList(
                new PrimitiveEntry(new byte[] {1, 0, 0, 0, 3}, prefixed(wrong.getPublic(), OutputPrefixType.TINK, 3, new byte[0])),
                new PrimitiveEntry(new byte[0], rawWrong),
                new PrimitiveEntry(new byte[0], rawRight))));
        set.verify(sign(right, DATA), DATA);
        GeneralSecurityException e = assertThrows(GeneralSecurityException.class, () -> set.verify(sign(right, DATA), new byte[] {9}));
        assertEquals("invalid signature", e.getMessage());
    }

    @Test
    public void createsConsistentRsaKey() throws Exception {
        BigInteger e = BigInteger.valueOf(65537);
        RsaPrivateKeyData key = (RsaPrivateKeyData) RsaKeyFactory.INSTANCE.generate(new RsaParameters(1024, e), 5);
        BigInteger p = key.primeP.value;
        BigInteger q = key.primeQ.value;
        assertEquals(1024, key.publicKey.modulus.bitLength());
        assertEquals(key.publicKey.modulus, p.multiply(q));
        assertEquals(Integer.valueOf(5), key.publicKey.idRequirement);
        assertEquals(BigInteger.ONE, key.privateExponent.value.multiply(e).mod(p.subtract(BigInteger.ONE)));
        assertEquals(key.privateExponent.value.mod(q.subtract(BigInteger.ONE)), key.primeExponentQ.value);
        assertTrue(q.multiply(key.crtCoefficient.value).mod(p).equals(BigInteger.ONE));
    }
}
