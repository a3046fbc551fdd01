/*
 * Shows an ArrayImmutableMap's keys as a set. Membership asks the map, while iteration, size and
 * array copies all go to the key list, so the map and the list must hold the same keys for the set
 * to stay consistent.
 */
package app.core;

import java.util.Iterator;

/** Key set of an ArrayImmutableMap: membership through the map, order from the key list. */
public final class KeySetView extends ImmutableSetBase {
    public final ArrayImmutableMap map;
    public final ValuesView keys;

    public KeySetView(ArrayImmutableMap map, ValuesView keys) {
        super(0);
        this.map = map;
        this.keys = keys;
    }

    @Override
    public boolean contains(Object key) {
        // A key is present only when the map returns a non-null value for it.
        return map.get(key) != null;
    }

    @Override
    public int copyIntoArray(Object[] target) {
        return keys.copyIntoArray(target);
    }

    @Override
    public Iterator iterator() {
        // Iteration starts at list position 0, so keys come in list order.
        return keys.listIterator(0);
    }

    @Override
    public int size() {
        return keys.size();
    }
}
