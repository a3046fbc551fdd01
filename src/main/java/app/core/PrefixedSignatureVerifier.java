/*
 * Wraps a signature verifier for keys whose signatures carry an output prefix and whose signed
 * data has a suffix appended. The static helper picks the prefix bytes from a serialized key's
 * output prefix type and id requirement.
 */
package app.core;

import com.google.crypto.tink.subtle.Bytes;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class PrefixedSignatureVerifier implements SignatureVerifier {
    public final SignatureVerifier verifier;
    public final byte[] prefix;
    public final byte[] suffix;

    public PrefixedSignatureVerifier(SignatureVerifier verifier, byte[] prefix, byte[] suffix) {
        this.verifier = verifier;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public static byte[] getOutputPrefixBytes(SerializedKeyProto key) throws GeneralSecurityException {
        OutputPrefixType variant = key.outputPrefixType;
        Integer idRequirement = key.idRequirement;
        int ordinal = variant.ordinal();
        // Ordinal 1 uses prefixOne, ordinals 2 and 4 use prefixZero, and ordinal 3 uses an empty
        // prefix; any other ordinal throws.
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal == 3) {
                    return LengthPrefixedBytes.EMPTY.toByteArray();
                }
                if (ordinal != 4) {
                    throw new GeneralSecurityException("unknown output prefix type");
                }
            }
            return LengthPrefixedBytes.prefixZero(idRequirement).toByteArray();
        }
        return LengthPrefixedBytes.prefixOne(idRequirement).toByteArray();
    }

    @Override
    public final void verify(byte[] signature, byte[] data) throws GeneralSecurityException {
        // With an empty prefix and an empty suffix, signature and data pass through unchanged.
        if (prefix.length != 0 || suffix.length != 0) {
            if (!ByteArrays.startsWith(prefix, signature)) {
                throw new GeneralSecurityException("Invalid signature (output prefix mismatch)");
            }
            if (suffix.length != 0) {
                data = Bytes.concat(data, suffix);
            }
            // The prefix is stripped before inner verification: a 5-byte prefix on a 69-byte
            // signature leaves 64 bytes. The suffix is appended to the data first.
            signature = Arrays.copyOfRange(signature, prefix.length, signature.length);
        }
        verifier.verify(signature, data);
    }
}
