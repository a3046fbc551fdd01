/*
 * Read-only Map base: every mutator throws UnsupportedOperationException and every lookup goes
 * through the abstract get. The entry, key and value views are made on first use by treating this
 * map as an ArrayImmutableMap and reading its table, then cached in transient fields. equals,
 * hashCode and toString all work through the cached entry view.
 */
package app.core;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractImmutableMap implements Map, Serializable {
    /**
     * The cached views start null and are transient, so after deserialization each one is rebuilt
     * on its next request.
     */
    public transient MapEntrySet entrySetView;
    public transient KeySetView keySetView;
    public transient ValuesView valuesView;

    /**
     * Returns null for an absent key. containsKey and getOrDefault both read null as absent, so a
     * key mapped to a null value looks missing to them.
     */
    public abstract Object get(Object key);

    @Override // java.util.Map
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    public final boolean containsKey(Object key) {
        return get(key) != null;
    }

    @Override // java.util.Map
    public final boolean containsValue(Object value) {
        // Builds the same selector-1 view that values() builds and stores it in the shared field,
        // so whichever of the two runs first creates the one instance both reuse.
        ValuesView values = this.valuesView;
        if (values == null) {
            ArrayImmutableMap map = (ArrayImmutableMap) this;
            values = new ValuesView(1, map.table);
            this.valuesView = values;
        }
        return values.contains(value);
    }

    @Override // java.util.Map
    public final Set entrySet() {
        Set set = this.entrySetView;
        if (set != null) {
            return set;
        }
        ArrayImmutableMap map = (ArrayImmutableMap) this;
        // The view gets the map, its table and the size at creation. hashCode fills the same
        // field, so all entry-set users share one instance.
        MapEntrySet entries = new MapEntrySet(map, map.table, map.size());
        this.entrySetView = entries;
        return entries;
    }

    @Override // java.util.Map
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Map)) {
            return false;
        }
        // Compares entry sets, so any Map with the same mappings is equal, whatever its class or
        // iteration order.
        return entrySet().equals(((Map) obj).entrySet());
    }

    @Override // java.util.Map
    public final Object getOrDefault(Object key, Object defaultValue) {
        Object value = get(key);
        return value != null ? value : defaultValue;
    }

    @Override // java.util.Map
    public final int hashCode() {
        MapEntrySet entrySet = this.entrySetView;
        if (entrySet == null) {
            ArrayImmutableMap map = (ArrayImmutableMap) this;
            entrySet = new MapEntrySet(map, map.table, map.size());
            this.entrySetView = entrySet;
        }
        Iterator it = entrySet.iterator();
        // Sums the entry hashes, so iteration order does not matter. Entries hashing to 3 and 5
        // give 8, a null entry adds 0, and overflow wraps.
        int hash = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            hash += entry != null ? entry.hashCode() : 0;
        }
        return hash;
    }

    @Override // java.util.Map
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override // java.util.Map
    public final Set keySet() {
        Set set = this.keySetView;
        if (set != null) {
            return set;
        }
        ArrayImmutableMap map = (ArrayImmutableMap) this;
        // The key set wraps a selector-0 view over the same table, the counterpart of the
        // selector-1 view used for values.
        ValuesView keys = new ValuesView(0, map.table);
        KeySetView keySet = new KeySetView(map, keys);
        this.keySetView = keySet;
        return keySet;
    }

    @Override // java.util.Map
    @Deprecated
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    @Deprecated
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    @Deprecated
    public final Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    public final String toString() {
        // Math.min(8, 1073741824) gives a starting capacity of 8, and the builder grows as needed.
        // An empty map gives "{}", and entries a=1 and b=2 give "{a=1, b=2}" in entry-set order.
        StringBuilder sb = new StringBuilder((int) Math.min(1 * 8, 1073741824L));
        sb.append('{');
        boolean first = true;
        for (Map.Entry entry : (Iterable<Map.Entry>) entrySet()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            first = false;
        }
        sb.append('}');
        return sb.toString();
    }

    @Override // java.util.Map
    public final Collection values() {
        Collection collection = this.valuesView;
        if (collection != null) {
            return collection;
        }
        ArrayImmutableMap map = (ArrayImmutableMap) this;
        ValuesView values = new ValuesView(1, map.table);
        this.valuesView = values;
        return values;
    }
}
