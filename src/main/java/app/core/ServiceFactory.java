package app.core;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class ServiceFactory implements Provider2 {
    public final Provider3 contextProvider;
    public final Provider3 executorProvider;
    public final Provider3 eventStoreProvider;
    public final Provider3 processorPoolProvider;
    public final Provider3 configProvider;
    public final Provider3 listenerProvider;

    /**
     * Providers are positional: context, executor, event store, processor pool, config, listener.
     */
    public ServiceFactory(ValueHolder ctx, ValueHolder exec, ValueHolder eventStore, ValueProvider processorPool, ValueProvider config, ValueProvider listener) {
        this.contextProvider = ctx;
        this.executorProvider = exec;
        this.eventStoreProvider = eventStore;
        this.processorPoolProvider = processorPool;
        this.configProvider = config;
        this.listenerProvider = listener;
    }

    @Override
    public final Object get() {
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
