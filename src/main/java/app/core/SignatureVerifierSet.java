package app.core;

import java.security.GeneralSecurityException;

public final class SignatureVerifierSet implements SignatureVerifier {
    public final PrimitiveSet primitives;

    public SignatureVerifierSet(PrimitiveSet primitiveSet) {
        this.primitives = primitiveSet;
    }

    @Override // app.core.SignatureVerifier
    public final void verify(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        // Only entries matched by the first argument are tried. The first that verifies ends the
        // search, and failures of individual entries are ignored.
        for (PrimitiveEntry entry : (Iterable<PrimitiveEntry>) this.primitives.getMatching(bArr)) {
            try {
                entry.primitive.verify(bArr, bArr2);
                return;
            } catch (GeneralSecurityException unused) {
                // try the next matching entry
            }
        }
        // Reached when nothing matched or every candidate rejected the input.
        throw new GeneralSecurityException("invalid signature");
    }
}
