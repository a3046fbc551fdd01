package app.core;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public final class ConsentProvider implements IdClient {
    public final RemoteIdClient client;
    public final IdStore store;

    public ConsentProvider(Context context) {
        ApiOptions options = ApiOptions.DEFAULT;
        this.client = new RemoteIdClient(context, options);
        IdStore instance;
        synchronized (IdStore.class) {
            if (IdStore.instance == null) {
                IdStore.instance = new IdStore(context.getApplicationContext());
            }
            instance = IdStore.instance;
        }
        this.store = instance;
    }

    @Override
    public final Task<IdInfo> getInfo() {
        Task<IdInfo> task = this.client.getInfo();
        SelectorContinuation continuation = new SelectorContinuation(this, 29);
        Task<IdInfo> taskImpl = task;
        return taskImpl.continueWithTask(TaskExecutors.DIRECT, continuation);
    }
}
