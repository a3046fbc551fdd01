package app.core;

/** A key object that KeySerializer writes and KeyCreationFunction makes. */
public interface CryptoKey {
}
