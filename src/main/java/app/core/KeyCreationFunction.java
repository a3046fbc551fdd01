package app.core;

import java.security.GeneralSecurityException;

/** Makes a fresh key for parameters, with the given key id or none. */
public interface KeyCreationFunction {
    CryptoKey generate(KeyParameters parameters, Integer idRequirement) throws GeneralSecurityException;
}
