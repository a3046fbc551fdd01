package app.core;

import kotlin.coroutines.Continuation;

/** Suspends for the given milliseconds; ResumableContinuation re-enters it. */
public interface DelayScheduler {
    Object await(long millis, Continuation continuation);
}
