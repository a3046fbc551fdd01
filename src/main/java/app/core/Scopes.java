package app.core;

import kotlin.coroutines.CoroutineContext;

public final class Scopes {
    /** A scope over the context, which carries its job. */
    public static TaskScope create(CoroutineContext context) {
        return new TaskScope(context);
    }
}
