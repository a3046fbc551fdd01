package app.core;

public final class RsaPkcs1ProtoSerialization {
    public static final EnumConverter VARIANT_CONVERTER = new EnumConverter(
            RsaPssVariant.TINK, OutputPrefixType.TINK,
            RsaPssVariant.CRUNCHY, OutputPrefixType.CRUNCHY,
            RsaPssVariant.LEGACY, OutputPrefixType.LEGACY,
            RsaPssVariant.NO_PREFIX, OutputPrefixType.RAW);

    /** There is no RSA PKCS1 public key message or schema here, so none can be built; this always throws. */
    public static GeneratedMessageLite toProtoKey(RsaPublicKeyData key) {
        throw new UnsupportedOperationException("No RsaSsaPkcs1PublicKey message");
    }
}
