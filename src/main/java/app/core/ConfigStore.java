/*
 * Contract for a key-value store: membership test, lookups, update, store and removal by key, plus
 * two further operations.
 */
package app.core;

public interface ConfigStore {
    boolean contains(Object key);

    StoreResult fetch(Object key);

    Object find(Object key);

    StoreResult update(Object key, Object value);

    void store(Object key, Object value);

    StoreResult remove(Object key);

    void zza(Object value);

    StoreResult zzb();
}
