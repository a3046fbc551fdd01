package app.core;

import java.security.GeneralSecurityException;

/** Turns a serialized key back into a key object. */
public interface KeyProtoParser {
    CryptoKey parseKeyProto(SerializedKeyProto proto) throws GeneralSecurityException;
}
