/*
 * Base registry whose initially empty entries map keeps insertion order; Defaults supplies one
 * shared instance.
 */
package app.core;

import java.util.LinkedHashMap;

public abstract class OrderedRegistry {
    public final LinkedHashMap entries = new LinkedHashMap();

    public static final class Defaults extends OrderedRegistry {
        public static final Defaults INSTANCE = new Defaults();
    }
}
