package app.core;

/** What a key is to be, without its key material. */
public abstract class KeyParameters {
    public RsaPssVariant variant;
}
