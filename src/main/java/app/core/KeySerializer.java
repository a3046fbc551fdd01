/*
 * Turns a CryptoKey into a SerializedKeyProto, and may throw GeneralSecurityException instead.
 */
package app.core;

import java.security.GeneralSecurityException;

public interface KeySerializer {
    SerializedKeyProto serialize(CryptoKey key) throws GeneralSecurityException;
}
