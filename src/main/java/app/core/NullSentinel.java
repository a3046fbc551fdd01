/*
 * Its equals and hashCode both end by throwing a NullPointerException.
 */
package app.core;

public final class NullSentinel {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
