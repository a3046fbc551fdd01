/*
 * Shared predicate over Map.Entry values: it passes entries whose key is non-null, and any
 * argument that is not an entry throws ClassCastException.
 */
package app.core;

import java.util.Map;
import java.util.function.Predicate;

public final class NonNullKeyPredicate implements Predicate {
    public static final NonNullKeyPredicate INSTANCE;
    
    static {
        INSTANCE = new NonNullKeyPredicate();
    }
    
    @Override
    public final boolean test(Object entry) {
        Map.Entry mapEntry = (Map.Entry) entry;
        Object key = mapEntry.getKey();
        return key != null;
    }
}
