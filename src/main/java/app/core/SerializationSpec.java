package app.core;

/** Token of a key type's proto serialization; callers only read it, so it has no members. */
public final class SerializationSpec {
}
