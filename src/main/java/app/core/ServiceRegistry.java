/*
 * Holds the list of coroutine exception handlers, built once in the static initializer from a
 * single Android pre-handler.
 */
package app.core;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class ServiceRegistry {
    public static final Collection<CoroutineExceptionHandler> services;

    static {
        Iterator iterator;
        // Any error while creating the handler is rethrown as ServiceConfigurationError, which
        // fails class initialization.
        try {
            iterator = Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        // The iterator is wrapped as a Kotlin sequence and copied into a list.
        services = SequencesKt.toList(SequencesKt.asSequence(iterator));
    }
}
