package app.core;

import kotlin.jvm.functions.Function0;

/** A value made on its first read and kept (Kotlin's lazy, for Java callers). */
public final class CachedValue {
    private Function0<?> initializer;
    private Object value;

    public CachedValue(Function0<?> initializer) {
        this.initializer = initializer;
    }

    public synchronized Object get() {
        if (initializer != null) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }
}
