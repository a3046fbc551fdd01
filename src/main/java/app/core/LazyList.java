/*
 * List view over an Iterator that pulls elements into the backing items list only as they are
 * needed. get(index) fetches just enough elements to reach index, while size() drains the whole
 * iterator. Pulled elements stay cached, so later reads of them never touch the source again.
 */
package app.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class LazyList extends AbstractList {
    public static final Logger logger;
    public final List items;
    public final Iterator iterator;

    static {
        logger = Logger.forClass(LazyList.class);
    }

    public LazyList(final ArrayList items, final Iterator iterator) {
        this.items = items;
        this.iterator = iterator;
    }

    @Override
    public final Object get(final int index) {
        final List items = this.items;
        // Example: with two cached items, get(3) pulls one element and recurses, pulls a second
        // and then returns items.get(3). If the iterator runs dry first, NoSuchElementException is
        // thrown. Each missing element costs one recursive call.
        if (items.size() > index) {
            return items.get(index);
        }
        final Iterator iterator = this.iterator;
        if (iterator.hasNext()) {
            this.items.add(iterator.next());
            return this.get(index);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final Iterator iterator() {
        return new LazyIterator(this);
    }

    @Override
    public final int size() {
        final Logger logger = LazyList.logger;
        logger.debug("potentially expensive size() call");
        logger.debug("blowup running");
        // Caches every remaining element before returning the full count, so an endless iterator
        // never returns.
        while (true) {
            final Iterator iterator = this.iterator;
            final boolean hasNext = iterator.hasNext();
            final List items = this.items;
            if (!hasNext) {
                return items.size();
            }
            items.add(iterator.next());
        }
    }
}
