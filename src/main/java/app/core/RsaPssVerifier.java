package app.core;

/** RSA-PSS verification constants: the hash types it supports and the suffix LEGACY keys sign. */
public final class RsaPssVerifier {
    public static final EnumConverter HASH_CONVERTER = new EnumConverter(Mode.SHA256, Mode.SHA256, Mode.SHA384, Mode.SHA384, Mode.SHA512, Mode.SHA512);
    public static final byte[] LEGACY_SUFFIX = {0};
    public static final byte[] EMPTY_SUFFIX = new byte[0];
}
