/*
 * Holds the backing map, an entries array and a size, and size() returns the given size unchanged.
 * The SetBackedList built from this set is cached in cachedAsList and shared by both copyIntoArray
 * and iterator.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

/**
 * Entry-set view over a map. Membership is checked against the map, and iteration walks a
 * lazily built list.
 */
public final class MapEntrySet extends ImmutableSetBase {
    public final transient Object[] entries;
    public final transient AbstractImmutableMap map;
    public final transient int size;

    public MapEntrySet(AbstractImmutableMap map, Object[] entries, int size) {
        super(0);
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // A null value never matches. Otherwise the entry is present when its value equals the
            // map's value for its key; for example, entry (k, 1) matches when get(k) returns 1 and
            // fails when it returns 2 or null.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int copyIntoArray(Object[] target) {
        // Whichever of copyIntoArray or iterator runs first builds the SetBackedList, and later
        // calls reuse the cached list.
        ImmutableListBase list = this.cachedAsList;
        if (list == null) {
            list = new SetBackedList(this);
            this.cachedAsList = list;
        }
        return list.copyIntoArray(target);
    }

    @Override
    public final Iterator iterator() {
        ImmutableListBase list = this.cachedAsList;
        if (list == null) {
            list = new SetBackedList(this);
            this.cachedAsList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
