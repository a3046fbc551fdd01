package app.core;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorSupplier implements Supplier {
    public final int kind;

    public ExecutorSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        // Kind 0 yields the shared immutable empty set.
        switch (this.kind) {
            case 0:
                return Collections.EMPTY_SET;
            default:
                Lazy<ScheduledExecutorService> scheduler = ExecutorsRegistrar.a;
                // Every call with another kind creates a new single-thread scheduler. It is not
                // kept here, so the caller must shut it down.
                return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Firebase Scheduler", 0, null));
        }
    }
}
