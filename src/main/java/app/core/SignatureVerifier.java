package app.core;

import java.security.GeneralSecurityException;

/** Checks a signature over data; throws GeneralSecurityException when it does not verify. */
public interface SignatureVerifier {
    void verify(byte[] signature, byte[] data) throws GeneralSecurityException;
}
