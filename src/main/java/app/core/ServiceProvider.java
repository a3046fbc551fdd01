/*
 * A factory whose get() builds a new DataService on each call. Each dependency is pulled from its
 * own provider at call time, in constructor-argument order. The exceptions are the version info,
 * read through a VersionInfoModule cast, the thread policy, read straight from a holder's value
 * field, and a new Collector created for every call.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.Executor;

public final class ServiceProvider implements ValueSource {
    public final ValueSource contextProvider;
    public final ValueSource parcelProvider;
    public final SettingsProvider settingsProvider;
    public final ValueSource executorProvider;
    /**
     * A ValueHolder whose value field is read directly rather than through a get() call.
     */
    public final ValueHolder wrapperProvider;
    public final ValueSource schedulerProvider;
    public final ValueSource loggerProvider;
    public final ValueSource storageProvider;
    public final ValueSource readerProvider;

    public ServiceProvider(ValueSource contextProvider, ValueSource parcelProvider, SettingsProvider settingsProvider, ValueSource executorProvider, ValueHolder wrapperProvider, ValueSource schedulerProvider, ValueSource loggerProvider, ValueSource storageProvider, ValueSource readerProvider) {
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
        // parcelProvider is declared as a ValueSource but cast to VersionInfoModule, so any other
        // implementation fails with ClassCastException when get runs.
        VersionInfoParcel parcel = ((VersionInfoModule) parcelProvider).getVersionInfo();
        Preferences settings = settingsProvider.get();
        Executor executor = (Executor) executorProvider.get();
        ThreadPolicy policy = (ThreadPolicy) wrapperProvider.value;
        Scheduler scheduler = (Scheduler) schedulerProvider.get();
        // A new Collector is made on each get(), so DataService instances never share one; whether
        // the other dependencies are shared depends on their providers.
        Collector collector = new Collector();
        Logger2 logger = (Logger2) loggerProvider.get();
        Storage storage = (Storage) storageProvider.get();
        Reader reader = (Reader) readerProvider.get();
        return new DataService(ctx, parcel, settings,
                executor, policy, scheduler,
                collector, logger, storage, reader);
    }
}
