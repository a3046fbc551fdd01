/*
 * Verifies a signature against the set's primitives that match it, succeeding as soon as one of
 * them accepts.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class SignatureVerifierSet implements SignatureVerifier {
    public final PrimitiveSet primitives;

    public SignatureVerifierSet(PrimitiveSet primitiveSet) {
        this.primitives = primitiveSet;
    }

    @Override // app.core.SignatureVerifier
    public final void verify(byte[] signature, byte[] data) throws GeneralSecurityException {
        // Candidates come from primitives.getMatching for this signature, and they are tried in
        // the order returned.
        for (PrimitiveEntry entry : this.primitives.getMatching(signature)) {
            try {
                // A rejection by one entry is swallowed so that the next candidate gets a chance.
                entry.primitive.verify(signature, data);
                return;
            } catch (GeneralSecurityException unused) {
                // try the next matching entry
            }
        }
        // Reached when no entry matched or every candidate rejected. The individual failures are
        // not kept.
        throw new GeneralSecurityException("invalid signature");
    }
}
