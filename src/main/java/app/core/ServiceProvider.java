package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.Executor;

public final class ServiceProvider implements Provider2 {
    public final Provider3 contextProvider;
    public final Provider3 parcelProvider;
    public final SettingsProvider settingsProvider;
    public final Provider3 executorProvider;
    public final ValueHolder wrapperProvider;
    public final Provider3 schedulerProvider;
    public final Provider3 loggerProvider;
    public final Provider3 storageProvider;
    public final Provider3 readerProvider;

    public ServiceProvider(Provider3 contextProvider, Provider3 parcelProvider, SettingsProvider settingsProvider, Provider3 executorProvider, ValueHolder wrapperProvider, Provider3 schedulerProvider, Provider3 loggerProvider, Provider3 storageProvider, Provider3 readerProvider) {
        this.contextProvider = contextProvider;
        this.parcelProvider = parcelProvider;
        this.settingsProvider = settingsProvider;
        this.executorProvider = executorProvider;
        this.wrapperProvider = wrapperProvider;
        this.schedulerProvider = schedulerProvider;
        this.loggerProvider = loggerProvider;
        this.storageProvider = storageProvider;
        this.readerProvider = readerProvider;
    }

    @Override
    public final Object get() {
        Context ctx = (Context) contextProvider.get();
        VersionInfoParcel parcel = ((VersionInfoModule) parcelProvider).getVersionInfo();
        Preferences settings = settingsProvider.get();
        Executor executor = (Executor) executorProvider.get();
        ThreadPolicy policy = (ThreadPolicy) wrapperProvider.value;
        Scheduler scheduler = (Scheduler) schedulerProvider.get();
        Collector collector = new Collector();
        Logger2 logger = (Logger2) loggerProvider.get();
        Storage storage = (Storage) storageProvider.get();
        Reader reader = (Reader) readerProvider.get();
        return new DataService(ctx, parcel, settings,
                executor, policy, scheduler,
                collector, logger, storage, reader);
    }
}
