/*
 * Both equals and hashCode throw a NullPointerException on every call.
 */
package app.core;

public final class EqualityStub2 {
    @Override
    public boolean equals(Object other) {
        throw null;
    }

    @Override
    public int hashCode() {
        throw null;
    }
}
