package app.core;

/** Read-only map over one array of keys and values in turn: key 0, value 0, key 1, ... */
public final class ArrayImmutableMap extends AbstractImmutableMap {
    public final transient Object[] table;

    public ArrayImmutableMap(Object[] table) {
        this.table = table;
    }

    @Override
    public Object get(Object key) {
        for (int i = 0; i < table.length; i += 2) {
            if (table[i].equals(key)) {
                return table[i + 1];
            }
        }
        return null;
    }

    @Override
    public int size() {
        return table.length / 2;
    }
}
