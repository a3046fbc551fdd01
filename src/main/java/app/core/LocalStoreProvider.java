package app.core;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * Builds a new LocalStore on every create() call. Whether its dependencies are shared depends on
 * each provider.
 */
public final class LocalStoreProvider implements ValueFactory {
    public final ValueProvider primaryProvider;
    public final ValueProvider secondaryProvider;
    public final ValueProvider clockProvider;
    public final ValueProvider queueProvider;
    public final ValueProvider cacheProvider;
    public final ValueProvider sourceProvider;
    public final ValueProvider fileProvider;
    public final ValueProvider executorProvider;
    public final ValueProvider storeProvider;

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
    public final Object create() {
        StoreModule primary = (StoreModule) this.primaryProvider.create();
        StoreModule secondary = (StoreModule) this.secondaryProvider.create();
        // Clock and source are not created here; they are passed as ValueSource wrappers from
        // CachingProvider.lazy.
        ValueSource clock = CachingProvider.lazy(this.clockProvider);
        StoreModule queue = (StoreModule) this.queueProvider.create();
        StoreModule cache = (StoreModule) this.cacheProvider.create();
        ValueSource source = CachingProvider.lazy(this.sourceProvider);
        File file = (File) this.fileProvider.create();
        ExecutorService executorService = (ExecutorService) this.executorProvider.create();
        StoreOptions options = (StoreOptions) this.storeProvider.create();
        // The argument order must match the LocalStore constructor. Several arguments share the
        // StoreModule type, so a swap would still compile.
        return new LocalStore(primary, secondary, clock, queue, cache, source, file, executorService, options);
    }
}
