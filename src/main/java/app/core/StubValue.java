/*
 * Both equals and hashCode end by throwing a NullPointerException.
 */
package app.core;

public final class StubValue {
    @Override
    public final boolean equals(final Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
