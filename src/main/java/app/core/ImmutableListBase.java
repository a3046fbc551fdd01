package app.core;

import java.util.AbstractList;
import java.util.ListIterator;

/** Read-only indexed list: AbstractList's mutators throw, and so do its iterators'. */
public abstract class ImmutableListBase extends AbstractList {
    /** The int tells merged subclasses apart in the callers and is not kept. */
    public ImmutableListBase(int kind) {
    }

    /** Copies the elements to the start of target and returns how many there are. */
    public int copyIntoArray(Object[] target) {
        int size = size();
        for (int i = 0; i < size; i++) {
            target[i] = get(i);
        }
        return size;
    }

    /** The array that holds the elements from internalArrayStart to internalArrayEnd, or null. */
    public Object[] internalArray() {
        return null;
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListIterator listIterator(int index) {
        return new ReadOnlyListIterator(this, index);
    }
}
