/*
 * Starts a load through the owner's engine when a view event arrives. It wraps the stored config
 * in a callback wrapper, pairs the source and config in a LoadRequest, and passes both to the
 * engine's loader. It then stores a follow-up action in the shared holder under its lock and hands
 * the task's result to the sink. The other two callbacks do nothing.
 */
package app.core;

import android.view.View;

import com.google.android.gms.ads.internal.zzg;

public final class AdInteractionHandler
implements zzg {
    public final ResultSink callback;
    public final AdSource dataSource;
    public final AdConfig request;
    public final ValueHolder lock;
    public final AdInteractionHost owner;

    public AdInteractionHandler(AdInteractionHost owner, ResultSink callback, AdSource dataSource, AdConfig request, ValueHolder lock) {
        this.callback = callback;
        this.dataSource = dataSource;
        this.request = request;
        this.lock = lock;
        this.owner = owner;
    }

    @Override
    public final void zza(View view) {
        AdEngine engine = this.owner.engine;
        CallbackWrapper wrapper = new CallbackWrapper(new EngineAction(19, engine, request), null);
        LoadRequest loadRequest = new LoadRequest(dataSource, request, null);
        LoadTask task = ((RequestLoader)engine.loader).load(loadRequest, wrapper);
        TaskAction action = new TaskAction(17, engine, task);
        // The action is written while holding the holder's monitor, so other code that
        // synchronizes on the same holder reads the new value consistently.
        synchronized (lock) {
            lock.value = action;
        }
        callback.deliver(task.getResult());
    }

    @Override
    public final void zzb() {
    }

    @Override
    public final void zzc() {
    }
}
