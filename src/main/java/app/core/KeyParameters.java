package app.core;

/** What a key is to be, without its key material. */
public interface KeyParameters {
}
