/*
 * Serves as a many-purpose helper whose variant field picks the key type written by serialize; the
 * other interface methods ignore it. Fixed instances exist for variants 0, 2, 3, 4 and 5, and the
 * tag constructor yields 7. Besides serialization it offers ASCII case helpers, key pair
 * generation, RSA-PSS verifier creation with a fallback engine, AesCmacKey proto parsing,
 * component creation, a reset hook and a default version of -1.
 */
package app.core;

import com.google.firebase.components.ComponentContainer;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

public final class ProtoKeyManager
        implements DefaultValueSupplier,
                KeySerializer,
                KeyProtoParser,
                KeyPrimitiveFactory,
                EngineProvider,
                TargetCallback,
                ComponentCreator {
    /**
     * Only serialize reads this: 2 writes ChaCha20Poly1305 keys and any other value writes RSA
     * PKCS1 public keys.
     */
    public final int variant;
    public static final ProtoKeyManager VARIANT_0 = new ProtoKeyManager(0);
    public static final ProtoKeyManager VARIANT_2 = new ProtoKeyManager(2);
    public static final ProtoKeyManager VARIANT_3 = new ProtoKeyManager(3);
    public static final ProtoKeyManager VARIANT_4 = new ProtoKeyManager(4);
    public static final ProtoKeyManager VARIANT_5 = new ProtoKeyManager(5);

    public ProtoKeyManager(int variant) {
        this.variant = variant;
    }

    /**
     * The tag is ignored; such instances get variant 7, which serialize handles like every variant
     * except 2.
     */
    public ProtoKeyManager(FactoryTag tag) {
        this.variant = 7;
    }

    /** ASCII-only lower-casing; returns the same instance when nothing changes. */
    public static String toLowerCase(String s) {
        int length = s.length();
        for (int i = 0; i < length; i++) {
            // Nothing is copied until the first upper-case letter; conversion then resumes at that
            // index, since earlier chars need no change. E.g. "abC" copies at index 2 and yields
            // "abc".
            if (isUpperCase(s.charAt(i))) {
                char[] chars = s.toCharArray();
                for (; i < length; i++) {
                    char c = chars[i];
                    if (isUpperCase(c)) {
                        // XOR with 0x20 flips bit 5, which maps 'A'..'Z' (0x41..0x5A) onto
                        // 'a'..'z' (0x61..0x7A).
                        chars[i] = (char) (c ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return s;
    }

    /** ASCII-only upper-casing; returns the same instance when nothing changes. */
    public static String toUpperCase(String s) {
        int length = s.length();
        for (int i = 0; i < length; i++) {
            char ch = s.charAt(i);
            // Same scheme as toLowerCase keyed on 'a'..'z'; letters outside ASCII, such as 'é',
            // stay as they are.
            if (ch >= 'a' && ch <= 'z') {
                char[] chars = s.toCharArray();
                for (; i < length; i++) {
                    char c = chars[i];
                    if (c >= 'a' && c <= 'z') {
                        chars[i] = (char) (c ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return s;
    }

    /**
     * Only the ASCII range 'A' to 'Z' counts.
     */
    public static boolean isUpperCase(char c) {
        return c >= 'A' && c <= 'Z';
    }

    /** ASCII-only case-insensitive comparison. */
    public static boolean equalsIgnoreCase(String s, CharSequence sequence) {
        int length = s.length();
        // The same reference is equal at once; different lengths are unequal without comparing
        // chars.
        if (s != sequence) {
            if (length == sequence.length()) {
                for (int i = 0; i < length; i++) {
                    char ownChar = s.charAt(i);
                    char otherChar = sequence.charAt(i);
                    if (ownChar != otherChar) {
                        // Offset from 'a' after folding to lower case; only letters fall below 26.
                        char letterOffset = (char) ((ownChar | 0x20) - 97);
                        // char arithmetic is unsigned, so a value below 'a' wraps to a large
                        // number and fails the under-26 test. E.g. 'A' and 'a' both give 0 and
                        // match, but '@' and '`' fold to the same byte, give 0xFFFF and are
                        // rejected.
                        if (letterOffset >= '\u001a' || letterOffset != (char) ((otherChar | 0x20) - 97)) {
                            return false;
                        }
                    }
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public Object generateKeyPair(String algo, Provider provider) throws NoSuchAlgorithmException {
        // A null provider falls back to the default provider lookup for the algorithm name.
        if (provider == null) {
            return KeyPairGenerator.getInstance(algo);
        }
        return KeyPairGenerator.getInstance(algo, provider);
    }

    @Override
    public Object parseKey(CryptoKey key) throws GeneralSecurityException {
        RsaPssPublicKey keyProto = (RsaPssPublicKey) key;
        // Only NoSuchProviderException leads to the fallback engine below; any other exception
        // from create propagates.
        try {
            return ConscryptRsaPssVerifier.create(keyProto);
        } catch (NoSuchProviderException e) {
            RsaPssParameters parameters = keyProto.parameters;
            // Builds a JCA RSA public key from the proto's modulus and public exponent.
            RSAPublicKey rsaKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new RSAPublicKeySpec(keyProto.modulus, parameters.publicExponent));
            EnumConverter converter = RsaPssVerifier.HASH_CONVERTER;
            // Both hash types go through HASH_CONVERTER, the key's output prefix bytes are passed
            // along, and only the LEGACY variant gets LEGACY_SUFFIX while every other variant gets
            // EMPTY_SUFFIX.
            return new RsaPssVerifyEngine(
                    rsaKey,
                    (Mode) converter.convert(parameters.sigHashType),
                    (Mode) converter.convert(parameters.mgf1HashType),
                    parameters.saltLength,
                    keyProto.outputPrefix.toByteArray(),
                    parameters.variant.equals(RsaPssVariant.LEGACY)
                            ? RsaPssVerifier.LEGACY_SUFFIX
                            : RsaPssVerifier.EMPTY_SUFFIX);
        }
    }

    @Override
    public Object createPrimitive(ComponentContainer container) {
        // Each call wraps the container's DependencyService in a new holder.
        return new DependencyServiceHolder(container.get(DependencyService.class));
    }

    @Override
    public void resetValue(Object target) {
        ((ResettableTarget) target).reset();
    }

    @Override
    public Object defaultVersion() {
        // Always -1, boxed as an Integer.
        return -1;
    }

    @Override
    public CryptoKey parseKeyProto(SerializedKeyProto proto) throws GeneralSecurityException {
        // This check sits outside the try, so a wrong type URL escapes as IllegalArgumentException
        // rather than GeneralSecurityException.
        if (!proto.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
            throw new IllegalArgumentException(
                    "Wrong type URL in call to AesCmacProtoSerialization.parseKey");
        }
        try {
            if (false) {
                throw (InvalidProtoException) null;
            }
            AesCmacKeyProto aesCmacKey =
                    AesCmacKeyProto.parseFrom(
                            proto.value,
                            ExtensionRegistry.EMPTY_INSTANCE);
            // Any non-zero getCount value is rejected.
            if (aesCmacKey.getCount() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            AesCmacParametersBuilder parameters = new AesCmacParametersBuilder();
            // Key size comes from the payload length, e.g. a 32-byte payload sets 32, and tag size
            // from the config.
            parameters.setKeySizeBytes(aesCmacKey.getPayload().size());
            parameters.setTagSizeBytes(aesCmacKey.getConfig().getTagSize());
            parameters.variant = AesCmacProtoSerialization.toVariant(proto.outputPrefixType);
            AesCmacParams builtParameters = parameters.build();
            AesCmacKeyBuilder keyBuilder = new AesCmacKeyBuilder();
            keyBuilder.parameters = builtParameters;
            // The payload bytes are copied into ImmutableBytes and wrapped in a TaggedValue with
            // tag 13.
            keyBuilder.keyBytes =
                    new TaggedValue(
                            ImmutableBytes.copyFrom(aesCmacKey.getPayload().toByteArray()), 13);
            keyBuilder.idRequirement = proto.idRequirement;
            return keyBuilder.build();
        } catch (InvalidProtoException | IllegalArgumentException e) {
            throw new GeneralSecurityException("Parsing AesCmacKey failed");
        }
    }

    @Override
    public SerializedKeyProto serialize(CryptoKey key) throws GeneralSecurityException {
        // Variant 2 casts the key to ChaChaPolyKey; every other variant, including 0, 3, 4, 5 and
        // 7, casts it to RsaPublicKeyData, so a key of the other kind fails with
        // ClassCastException.
        switch (this.variant) {
            case 2:
                {
                    ChaChaPolyKey chaChaKey = (ChaChaPolyKey) key;
                    MessageBuilder builder = PayloadMessage.newBuilder();
                    byte[] keyBytes = ((ImmutableBytes) chaChaKey.keyBytes.value).toByteArray();
                    ByteBlob payload = ByteBlob.copyFrom(keyBytes, 0, keyBytes.length);
                    // copyOnWrite is called before the direct write to builder.instance.
                    builder.copyOnWrite();
                    ((PayloadMessage) builder.instance).setPayload(payload);
                    return SerializedKeyProto.create(
                            "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key",
                            builder.build().toByteString(),
                            2,
                            ChaChaPolyProtoSerialization.toOutputPrefixType(chaChaKey.parameters.variant),
                            chaChaKey.idRequirement);
                }
            default:
                {
                    RsaPublicKeyData rsaKey = (RsaPublicKeyData) key;
                    return SerializedKeyProto.create(
                            "type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PublicKey",
                            RsaPkcs1ProtoSerialization.toProtoKey(rsaKey).toByteString(),
                            4,
                            (OutputPrefixType) RsaPkcs1ProtoSerialization.VARIANT_CONVERTER.convert(rsaKey.parameters.variant),
                            rsaKey.idRequirement);
                }
        }
    }
}
