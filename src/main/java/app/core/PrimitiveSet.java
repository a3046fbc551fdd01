package app.core;

import java.util.ArrayList;
import java.util.List;

/** The verifiers of a key set. */
public final class PrimitiveSet {
    public final List<PrimitiveEntry> entries;

    public PrimitiveSet(List<PrimitiveEntry> entries) {
        this.entries = entries;
    }

    /** Entries whose prefix starts the signature; an empty (RAW) prefix matches every one. */
    public List<PrimitiveEntry> getMatching(byte[] signature) {
        List<PrimitiveEntry> matching = new ArrayList<>();
        for (PrimitiveEntry entry : entries) {
            if (ByteArrays.startsWith(entry.prefix, signature)) {
                matching.add(entry);
            }
        }
        return matching;
    }
}
