package app.core;

import java.util.Iterator;
import java.util.Map;

/**
 * Entry-set view over a LookupMap. Membership is checked against the map, and iteration walks a
 * lazily built list.
 */
public final class MapEntrySet extends IndexedSet {
    public final transient Object[] entries;
    public final transient LookupMap map;
    public final transient int size;

    public MapEntrySet(LookupMap map, Object[] entries, int size) {
        super(0);
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry whose value is null is never contained, even when the map has that key.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int copyIntoArray(Object[] target) {
        // The list is built on first use and then shared by copyIntoArray and iterator.
        IndexedList list = this.cachedList;
        if (list == null) {
            list = new SetBackedList(this);
            this.cachedList = list;
        }
        return list.copyIntoArray(target);
    }

    @Override
    public final Iterator iterator() {
        IndexedList list = this.cachedList;
        if (list == null) {
            list = new SetBackedList(this);
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
