/*
 * A field name with properties keyed by their Class.
 */
package app.core;

import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Null when absent; the cast is unchecked.
     */
    public <T> T getProperty(Class<T> type) {
        return (T) this.properties.get(type);
    }
}
