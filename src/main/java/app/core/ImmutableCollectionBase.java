package app.core;

import java.util.AbstractCollection;

/** Read-only collection base: AbstractCollection's mutators already throw. */
public abstract class ImmutableCollectionBase extends AbstractCollection {
    /** The int tells merged subclasses apart in the callers and is not kept. */
    public ImmutableCollectionBase(int kind) {
    }

    /** Copies the elements to the start of target and returns how many there are. */
    public abstract int copyIntoArray(Object[] target);
}
