/*
 * Maps an OutputPrefixType back to an RsaPssVariant by passing each variant through the converter.
 * The first match wins, and no match throws GeneralSecurityException.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class AesCmacProtoSerialization {
    public static RsaPssVariant toVariant(OutputPrefixType type) throws GeneralSecurityException {
        for (RsaPssVariant variant : RsaPssVariant.values()) {
            if (RsaPkcs1ProtoSerialization.VARIANT_CONVERTER.convert(variant) == type) {
                return variant;
            }
        }
        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type);
    }
}
