package app.core;

/** Marks the ProtoKeyManager constructor that takes the RSA branch; it has no members. */
public final class FactoryTag {
}
