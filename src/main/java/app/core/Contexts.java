package app.core;

import kotlin.coroutines.CoroutineContext;

/** Coroutine context sums (kotlin's CoroutineContext.plus). */
public final class Contexts {
    public static final class Factory {
        public static final class Defaults {
            public static CoroutineContext withDispatcher(CoroutineContext job, CoroutineContext dispatcher) {
                return job.plus(dispatcher);
            }
        }
    }
}
