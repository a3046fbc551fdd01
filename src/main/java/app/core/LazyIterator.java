package app.core;

import java.util.Iterator;

/** Walks a LazyList, taking items from its source only as they are reached. */
public final class LazyIterator implements Iterator {
    public final LazyList list;
    public int index;

    public LazyIterator(LazyList list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.items.size() || list.iterator.hasNext();
    }

    @Override
    public Object next() {
        return list.get(index++);
    }
}
