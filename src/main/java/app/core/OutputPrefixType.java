package app.core;

/** How a key marks its output; the ordinals are those of the key proto enum. */
public enum OutputPrefixType {
    UNKNOWN,
    TINK,
    LEGACY,
    RAW,
    CRUNCHY
}
