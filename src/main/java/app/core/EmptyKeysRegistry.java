/*
 * A KeyRegistry whose default and excluded key sets are always the shared immutable empty set, for
 * any key.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

public final class EmptyKeysRegistry extends KeyRegistry {
    @Override
    public final Set getDefaultKeys(KeyItem key) {
        return Collections.EMPTY_SET;
    }

    @Override
    public final Set getExcludedKeys(KeyItem key) {
        return Collections.EMPTY_SET;
    }

    public EmptyKeysRegistry(Store provider, Config config) {
        super(provider, config);
    }
}
