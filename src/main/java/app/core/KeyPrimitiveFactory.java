package app.core;

import java.security.GeneralSecurityException;

/** Makes the primitive (a verifier, say) that uses a key. */
public interface KeyPrimitiveFactory {
    Object parseKey(CryptoKey key) throws GeneralSecurityException;
}
