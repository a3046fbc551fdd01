package app.core;

import java.util.AbstractMap;
import java.util.Objects;

/** The entries of a MapEntrySet as a list, each made from its key and value in the table. */
public final class SetBackedList extends ImmutableListBase {
    public final MapEntrySet set;

    public SetBackedList(MapEntrySet set) {
        super(0);
        this.set = set;
    }

    @Override
    public Object get(int index) {
        Objects.checkIndex(index, set.size);
        return new AbstractMap.SimpleImmutableEntry(set.entries[2 * index], set.entries[2 * index + 1]);
    }

    @Override
    public int size() {
        return set.size;
    }
}
