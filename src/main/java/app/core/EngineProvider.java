package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/** Gets a JCA engine for an algorithm, from the given provider or, with null, from any. */
public interface EngineProvider {
    Object generateKeyPair(String algo, Provider provider) throws NoSuchAlgorithmException;
}
