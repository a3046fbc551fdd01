/*
 * Provider that builds a new WorkerImpl each time get is called, pulling its six dependencies from
 * the stored sources in a fixed order. Nothing is cached here, so each call yields a new worker
 * made from whatever each source returns at that moment.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class ServiceFactory implements ValueSource {
    public final ValueSource contextProvider;
    public final ValueSource executorProvider;
    public final ValueSource eventStoreProvider;
    public final ValueSource processorPoolProvider;
    public final ValueSource configProvider;
    public final ValueSource listenerProvider;

    /**
     * The first three arguments are declared as ValueHolder but stored as ValueSource fields, so
     * ValueHolder must be a ValueSource.
     */
    public ServiceFactory(ValueHolder ctx, ValueHolder exec, ValueHolder eventStore, ValueSource processorPool, ValueSource config, ValueSource listener) {
        this.contextProvider = ctx;
        this.executorProvider = exec;
        this.eventStoreProvider = eventStore;
        this.processorPoolProvider = processorPool;
        this.configProvider = config;
        this.listenerProvider = listener;
    }

    @Override
    public final Object get() {
        // Each value is cast to the type WorkerImpl expects; a source that returns the wrong type
        // fails here with ClassCastException.
        return new WorkerImpl(
            (Context) contextProvider.get(),
            (ExecutorService) executorProvider.get(),
            (EventStore) eventStoreProvider.get(),
            (ProcessorPool) processorPoolProvider.get(),
            (Config) configProvider.get(),
            (WorkerListener) listenerProvider.get()
        );
    }
}
