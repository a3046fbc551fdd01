/*
 * Assembles a LocalStore from nine injected providers. Seven are called inside get and their
 * results are cast to concrete types. The clock and source providers are not called; they are
 * wrapped by CachingProvider.lazy and passed on as ValueSource.
 */
package app.core;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * Builds a new LocalStore on every get() call. Whether its dependencies are shared depends on
 * each provider.
 */
public final class LocalStoreProvider implements ValueSource {
    public final ValueSource primaryProvider;
    public final ValueSource secondaryProvider;
    public final ValueSource clockProvider;
    public final ValueSource queueProvider;
    public final ValueSource cacheProvider;
    public final ValueSource sourceProvider;
    public final ValueSource fileProvider;
    public final ValueSource executorProvider;
    public final ValueSource storeProvider;

    /**
     * Eight arguments are CachingProvider and the executor is a ValueHolder, but all are stored
     * only as ValueSource, so argument position is the only thing tying each provider to its role.
     */
    public LocalStoreProvider(CachingProvider primary, CachingProvider secondary, CachingProvider clock, CachingProvider queue, CachingProvider cache, CachingProvider source, CachingProvider file, ValueHolder executor, CachingProvider store) {
        this.primaryProvider = primary;
        this.secondaryProvider = secondary;
        this.clockProvider = clock;
        this.queueProvider = queue;
        this.cacheProvider = cache;
        this.sourceProvider = source;
        this.fileProvider = file;
        this.executorProvider = executor;
        this.storeProvider = store;
    }

    @Override
    public final Object get() {
        // A provider that yields an object of another type fails here with ClassCastException
        // before LocalStore is built.
        StoreModule primary = (StoreModule) this.primaryProvider.get();
        StoreModule secondary = (StoreModule) this.secondaryProvider.get();
        // No clock value is fetched during this call; only the wrapper is handed on.
        ValueSource clock = CachingProvider.lazy(this.clockProvider);
        StoreModule queue = (StoreModule) this.queueProvider.get();
        StoreModule cache = (StoreModule) this.cacheProvider.get();
        ValueSource source = CachingProvider.lazy(this.sourceProvider);
        File file = (File) this.fileProvider.get();
        ExecutorService executorService = (ExecutorService) this.executorProvider.get();
        StoreOptions options = (StoreOptions) this.storeProvider.get();
        // Values reach the LocalStore constructor in the same order they were fetched above.
        return new LocalStore(primary, secondary, clock, queue, cache, source, file, executorService, options);
    }
}
