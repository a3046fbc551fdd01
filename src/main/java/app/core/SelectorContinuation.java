/*
 * A task continuation that keeps a successful IdInfo task and otherwise returns an
 * already-completed task holding the owner's locally stored info.
 */
package app.core;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SelectorContinuation implements Continuation<IdInfo, Task<IdInfo>> {
    public final Object owner;
    public final int kind;

    public SelectorContinuation(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Play services' answer when it has one, else the local store's. */
    @Override
    public Task<IdInfo> then(Task<IdInfo> task) {
        // Failed and cancelled tasks both count as unsuccessful; owner must be a ConsentProvider,
        // or the cast throws.
        return task.isSuccessful() ? task : Tasks.forResult(((ConsentProvider) owner).store.getInfo());
    }
}
