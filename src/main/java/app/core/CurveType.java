package app.core;

/** The NIST curves EcUtils knows, in the order its ordinal switch expects. */
public enum CurveType {
    NIST_P256,
    NIST_P384,
    NIST_P521
}
