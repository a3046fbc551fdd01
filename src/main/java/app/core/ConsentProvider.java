/*
 * Gets identifier info from a remote client and passes the task's result through a continuation
 * bound to this provider. The provider also holds the shared IdStore.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public final class ConsentProvider implements IdClient {
    public final RemoteIdClient client;
    public final IdStore store;

    public ConsentProvider(Context context) {
        this.client = new RemoteIdClient(context, ApiOptions.DEFAULT);
        IdStore instance;
        // IdStore is created lazily from the application context, and the class lock makes
        // concurrent constructors share one instance.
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
        return task.continueWithTask(TaskExecutors.DIRECT, continuation);
    }
}
