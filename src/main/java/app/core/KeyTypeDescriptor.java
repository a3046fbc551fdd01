package app.core;

/** Token of a key type; RsaKeyFactory only reads it, so it has no members. */
public final class KeyTypeDescriptor {
}
