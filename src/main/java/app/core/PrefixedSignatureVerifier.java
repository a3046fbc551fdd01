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

    public static byte[] getOutputPrefixBytes(SerializedKeyProto parameters) throws GeneralSecurityException {
        OutputPrefixType variant = parameters.outputPrefixType;
        Integer idRequirement = parameters.idRequirement;
        int ordinal = variant.ordinal();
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
        byte[] prefixBytes = this.prefix;
        int length = prefixBytes.length;
        SignatureVerifier signatureVerifier = this.verifier;
        byte[] suffixBytes = this.suffix;
        if (length != 0 || suffixBytes.length != 0) {
            if (!ByteArrays.startsWith(prefixBytes, signature)) {
                throw new GeneralSecurityException("Invalid signature (output prefix mismatch)");
            }
            if (suffixBytes.length != 0) {
                data = Bytes.concat(data, suffixBytes);
            }
            signature = Arrays.copyOfRange(signature, length, signature.length);
        }
        signatureVerifier.verify(signature, data);
    }
}
