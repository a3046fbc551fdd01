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
        ValueHolder holder = this.lock;
        AdEngine engine = this.owner.engine;
        AdSource source = this.dataSource;
        AdConfig config = this.request;
        ResultSink resultSink = this.callback;
        CallbackWrapper wrapper = new CallbackWrapper(new EngineAction(19, engine, config), null);
        LoadRequest loadRequest = new LoadRequest(source, config, null);
        LoadTask task = ((RequestLoader)engine.loader).load(loadRequest, wrapper);
        TaskAction action = new TaskAction(17, engine, task);
        synchronized (holder) {
            holder.value = action;
        }
        resultSink.deliver(task.getResult());
    }

    @Override
    public final void zzb() {
    }

    @Override
    public final void zzc() {
    }
}
