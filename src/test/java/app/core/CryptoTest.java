/*
 * Tests for signature, key and encoding helpers. Private helpers generate P-256 key pairs with the
 * JDK, sign with SHA256withECDSA, and wrap a public key as a SignatureVerifier that throws on
 * failure. Another helper wraps that verifier with an output prefix and a data suffix. The tests
 * cover curve parameters and minimal unsigned encoding, prefix bytes per OutputPrefixType,
 * prefixed and legacy verification, and verifier sets. They also cover RSA key consistency,
 * ASCII-only case folding, and RSA-PSS verifier parsing and its errors. Keys are generated fresh
 * in each test.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.crypto.tink.subtle.Bytes;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.util.Arrays;
import org.junit.Test;

public class CryptoTest {
    /**
     * Shared message. The legacy cases sign DATA followed by a zero byte.
     */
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

    /**
     * Adapts the JDK Signature API to SignatureVerifier: a false result from verify becomes a
     * GeneralSecurityException, so callers see failure only as an exception.
     */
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

    /**
     * The prefix comes from getOutputPrefixBytes for the given type and id. The legacy test shows
     * the suffix is appended to the data before the ECDSA check.
     */
    private static SignatureVerifier prefixed(PublicKey key, OutputPrefixType type, int id, byte[] suffix) throws Exception {
        byte[] prefix = PrefixedSignatureVerifier.getOutputPrefixBytes(new SerializedKeyProto(null, null, type, id));
        return new PrefixedSignatureVerifier(ecdsa(key), prefix, suffix);
    }

    @Test
    public void curveSpecsAndMinimalEncoding() throws Exception {
        // P-384 has a 384-bit field, and P-521 has a 521-bit group order.
        assertEquals(384, EcUtils.toEcParameterSpec(CurveType.NIST_P384).getCurve().getField().getFieldSize());
        assertEquals(521, EcUtils.toEcParameterSpec(CurveType.NIST_P521).getOrder().bitLength());
        assertEquals("NIST_P256", NistCurve.P256.toString());
        // encodeUnsigned drops leading zeros but keeps one zero before a byte whose high bit is
        // set. So 00 00 80 becomes 00 80 and stays non-negative as a two's-complement number, 00
        // 05 00 becomes 05 00, and all zeros shrink to a single 0.
        assertArrayEquals(new byte[] {0, (byte) 0x80}, EcUtils.encodeUnsigned(new byte[] {0, 0, (byte) 0x80}));
        assertArrayEquals(new byte[] {5, 0}, EcUtils.encodeUnsigned(new byte[] {0, 5, 0}));
        assertArrayEquals(new byte[] {0}, EcUtils.encodeUnsigned(new byte[] {0, 0}));
    }

    @Test
    public void outputPrefixesByType() throws Exception {
        // TINK writes marker byte 1 and then the id as four big-endian bytes, so 258 = 0x0102
        // gives 1,0,0,1,2. CRUNCHY uses marker 0, so id 7 gives 0,0,0,0,7, and RAW gives an empty
        // prefix.
        assertArrayEquals(new byte[] {1, 0, 0, 1, 2}, PrefixedSignatureVerifier.getOutputPrefixBytes(new SerializedKeyProto(null, null, OutputPrefixType.TINK, 258)));
        assertArrayEquals(new byte[] {0, 0, 0, 0, 7}, PrefixedSignatureVerifier.getOutputPrefixBytes(new SerializedKeyProto(null, null, OutputPrefixType.CRUNCHY, 7)));
        assertArrayEquals(new byte[0], PrefixedSignatureVerifier.getOutputPrefixBytes(new SerializedKeyProto(null, null, OutputPrefixType.RAW, null)));
        // The UNKNOWN type is rejected with this exact message.
        assertEquals("unknown output prefix type", assertThrows(GeneralSecurityException.class,
                () -> PrefixedSignatureVerifier.getOutputPrefixBytes(new SerializedKeyProto(null, null, OutputPrefixType.UNKNOWN, 1))).getMessage());
    }

    @Test
    public void verifiesPrefixedAndLegacySignatures() throws Exception {
        KeyPair keyPair = ecKeyPair();
        // The stored signature form is the TINK prefix for id 9 followed by the plain ECDSA
        // signature.
        byte[] tinkSignature = Bytes.concat(new byte[] {1, 0, 0, 0, 9}, sign(keyPair, DATA));
        prefixed(keyPair.getPublic(), OutputPrefixType.TINK, 9, new byte[0]).verify(tinkSignature, DATA);
        // The legacy form uses marker 0 with id 9 and signs DATA plus a trailing 0. The verifier
        // is given suffix {0} and plain DATA, so it has to append the suffix itself.
        byte[] legacySignature = Bytes.concat(new byte[] {0, 0, 0, 0, 9}, sign(keyPair, new byte[] {1, 2, 3, 0}));
        prefixed(keyPair.getPublic(), OutputPrefixType.LEGACY, 9, new byte[] {0}).verify(legacySignature, DATA);
        // Id 8 yields prefix 1,0,0,0,8, which does not match the leading bytes 1,0,0,0,9, so the
        // prefix check fails.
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
        // Each entry pairs a prefix with a verifier: one TINK entry for id 3, then two RAW entries
        // with the wrong key first. The signature carries no prefix, so the test expects the RAW
        // entries to be tried, and rawWrong failing must not stop the search before rawRight.
        SignatureVerifierSet set = new SignatureVerifierSet(new PrimitiveSet(Arrays.asList(
                new PrimitiveEntry(new byte[] {1, 0, 0, 0, 3}, prefixed(wrong.getPublic(), OutputPrefixType.TINK, 3, new byte[0])),
                new PrimitiveEntry(new byte[0], rawWrong),
                new PrimitiveEntry(new byte[0], rawRight))));
        set.verify(sign(right, DATA), DATA);
        // Changed data makes every candidate fail, and the set reports one generic message.
        GeneralSecurityException e = assertThrows(GeneralSecurityException.class, () -> set.verify(sign(right, DATA), new byte[] {9}));
        assertEquals("invalid signature", e.getMessage());
    }

    @Test
    public void createsConsistentRsaKey() throws Exception {
        BigInteger e = BigInteger.valueOf(65537);
        // Asks for a 1024-bit modulus with public exponent 65537, and passes 5 as the id
        // requirement.
        RsaPrivateKeyData key = (RsaPrivateKeyData) RsaKeyFactory.INSTANCE.generate(new RsaParameters(1024, e), 5);
        BigInteger p = key.primeP.value;
        BigInteger q = key.primeQ.value;
        assertEquals(1024, key.publicKey.modulus.bitLength());
        assertEquals(key.publicKey.modulus, p.multiply(q));
        assertEquals(Integer.valueOf(5), key.publicKey.idRequirement);
        // d * e is congruent to 1 modulo p - 1, so the private exponent inverts e modulo p - 1.
        assertEquals(BigInteger.ONE, key.privateExponent.value.multiply(e).mod(p.subtract(BigInteger.ONE)));
        // The CRT exponent for q must equal d mod (q - 1).
        assertEquals(key.privateExponent.value.mod(q.subtract(BigInteger.ONE)), key.primeExponentQ.value);
        // The CRT coefficient is the inverse of q modulo p: q * qInv mod p = 1.
        assertTrue(q.multiply(key.crtCoefficient.value).mod(p).equals(BigInteger.ONE));
    }

    @Test
    public void asciiCaseFoldsOnlyAsciiLetters() {
        String lower = "key-1";
        // A string that is already lowercase comes back as the same instance.
        assertSame(lower, ProtoKeyManager.toLowerCase(lower));
        // Only A-Z change. '@' and '[' sit next to 'A' and 'Z' in ASCII and stay as they are, and
        // U+00C9 is outside ASCII and also stays. The uppercase check mirrors this with '`' and
        // '{'.
        assertEquals("az@[\u00c9", ProtoKeyManager.toLowerCase("AZ@[\u00c9"));
        assertEquals("AZ`{\u00e9", ProtoKeyManager.toUpperCase("az`{\u00e9"));
        assertTrue(ProtoKeyManager.equalsIgnoreCase("Tink", new StringBuilder("tINK")));
        // '@' and '`' differ by 0x20 like a case pair, but they are not letters, so they must not
        // match.
        assertFalse(ProtoKeyManager.equalsIgnoreCase("@[", "`{"));
        // Strings of different lengths never compare equal, even when one is a prefix of the
        // other.
        assertFalse(ProtoKeyManager.equalsIgnoreCase("a", "ab"));
    }

    private static RsaPssPublicKey pssKey(RSAPublicKey key, Mode hash, RsaPssVariant variant) {
        // The same hash serves as both the signature digest and the MGF1 digest, with a salt
        // length of 32.
        RsaPssParameters parameters = new RsaPssParameters(1024, key.getPublicExponent(), hash, hash, 32, variant);
        // The key's id argument is prefixZero(7), and the legacy signature below carries the
        // matching prefix 0,0,0,0,7.
        return new RsaPssPublicKey(key.getModulus(), parameters, LengthPrefixedBytes.prefixZero(7));
    }

    @Test
    public void rsaPssVerifierFromKeyChecksLegacySuffixAndHash() throws Exception {
        // With a null provider, generateKeyPair returns a JDK RSA KeyPairGenerator, which the test
        // initialises itself.
        KeyPairGenerator generator = (KeyPairGenerator) ProtoKeyManager.VARIANT_0.generateKeyPair("RSA", null);
        generator.initialize(1024);
        KeyPair keyPair = generator.generateKeyPair();
        RSAPublicKey key = (RSAPublicKey) keyPair.getPublic();
        Signature signer = Signature.getInstance("RSASSA-PSS");
        // These PSS settings match the verifier's: SHA-256 with MGF1-SHA-256, salt 32 and trailer
        // field 1.
        signer.setParameter(new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
        signer.initSign(keyPair.getPrivate());
        // Signs DATA plus a zero byte, as the LEGACY variant checks it.
        signer.update(new byte[] {1, 2, 3, 0});
        byte[] signature = Bytes.concat(new byte[] {0, 0, 0, 0, 7}, signer.sign());
        SignatureVerifier legacy = (SignatureVerifier) ProtoKeyManager.VARIANT_0.parseKey(pssKey(key, Mode.SHA256, RsaPssVariant.LEGACY));
        legacy.verify(signature, DATA);
        assertEquals("RSA-PSS signature is invalid", assertThrows(GeneralSecurityException.class, () -> legacy.verify(signature, new byte[] {1, 2})).getMessage());
        SignatureVerifier crunchy = (SignatureVerifier) ProtoKeyManager.VARIANT_0.parseKey(pssKey(key, Mode.SHA256, RsaPssVariant.CRUNCHY));
        // The CRUNCHY variant rejects the same bytes, which were signed over DATA with the legacy
        // zero suffix.
        assertThrows(GeneralSecurityException.class, () -> crunchy.verify(signature, DATA));
        // A SHA1 hash is refused when the key is parsed, with this message.
        assertEquals("Unable to convert object enum: SHA1", assertThrows(GeneralSecurityException.class,
                () -> ProtoKeyManager.VARIANT_0.parseKey(pssKey(key, Mode.SHA1, RsaPssVariant.LEGACY))).getMessage());
    }

    @Test
    public void keyPairEngineAndKeyParsingErrors() throws Exception {
        Provider provider = Security.getProvider("SunRsaSign");
        // Given an explicit provider, the returned generator is bound to that provider.
        assertSame(provider, ((KeyPairGenerator) ProtoKeyManager.VARIANT_0.generateKeyPair("RSA", provider)).getProvider());
        assertThrows(NoSuchAlgorithmException.class, () -> ProtoKeyManager.VARIANT_0.generateKeyPair("NO-SUCH", null));
        // A key carrying an HMAC type URL is passed to parseKeyProto, which rejects it with a
        // message about the wrong type URL.
        SerializedKeyProto hmacKey = SerializedKeyProto.create("type.googleapis.com/google.crypto.tink.HmacKey", ByteBlob.EMPTY, 2, OutputPrefixType.RAW, null);
        assertEquals("Wrong type URL in call to AesCmacProtoSerialization.parseKey",
                assertThrows(IllegalArgumentException.class, () -> ProtoKeyManager.VARIANT_0.parseKeyProto(hmacKey)).getMessage());
        // Serialising a key of the wrong class fails with a ClassCastException.
        assertThrows(ClassCastException.class, () -> ProtoKeyManager.VARIANT_0.serialize(new ChaChaPolyKey(null, null, null)));
    }
}
