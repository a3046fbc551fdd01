/*
 * Base for registries that hold a store and a config, both fixed in the constructor; subclasses
 * return the default and the excluded keys for a given key.
 */
package app.core;

import java.util.Set;

public abstract class KeyRegistry {
    public final Store store;
    public final Config config;

    public KeyRegistry(Store store, Config config) {
        this.store = store;
        this.config = config;
    }

    public abstract Set getDefaultKeys(KeyItem key);

    public abstract Set getExcludedKeys(KeyItem key);
}
