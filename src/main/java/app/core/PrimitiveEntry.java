package app.core;

/** One key's verifier in a PrimitiveSet, with the output prefix its signatures carry. */
public final class PrimitiveEntry {
    public final byte[] prefix;
    public final SignatureVerifier primitive;

    public PrimitiveEntry(byte[] prefix, SignatureVerifier primitive) {
        this.prefix = prefix;
        this.primitive = primitive;
    }
}
