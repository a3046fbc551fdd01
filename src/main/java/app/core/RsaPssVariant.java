package app.core;

/** How a key's output is prefixed (kept in KeyParameters for every key type here). */
public enum RsaPssVariant {
    TINK,
    CRUNCHY,
    LEGACY,
    NO_PREFIX
}
