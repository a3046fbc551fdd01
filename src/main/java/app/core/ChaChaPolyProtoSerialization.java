/*
 * Maps an RsaPssVariant to its OutputPrefixType by reusing the variant converter shared with
 * RsaPkcs1ProtoSerialization.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class ChaChaPolyProtoSerialization {
    public static OutputPrefixType toOutputPrefixType(RsaPssVariant variant) throws GeneralSecurityException {
        return (OutputPrefixType) RsaPkcs1ProtoSerialization.VARIANT_CONVERTER.convert(variant);
    }
}
