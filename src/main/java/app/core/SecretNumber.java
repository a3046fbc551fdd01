package app.core;

import java.math.BigInteger;

/** A secret part of a key. */
public final class SecretNumber {
    public final BigInteger value;

    /** The int is a tag of the wrapper's kind and is not kept. */
    public SecretNumber(BigInteger value, int tag) {
        this.value = value;
    }
}
