package app.core;

import java.util.Iterator;

/** Iterator that cannot remove. */
public abstract class AbstractListIterator implements Iterator {
    /** The int tells merged subclasses apart in the callers and is not kept. */
    public AbstractListIterator(int kind) {
    }

    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
