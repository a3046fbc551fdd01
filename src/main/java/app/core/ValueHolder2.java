/*
 * Final class with no fields that overrides equals and hashCode.
 */
package app.core;

public final class ValueHolder2 {
    @Override
    public final boolean equals(Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
