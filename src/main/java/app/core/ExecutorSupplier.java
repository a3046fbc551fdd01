/*
 * Provider whose result depends on kind: 0 yields the empty set, and any other value a scheduled
 * executor with one thread named "Firebase Scheduler".
 */
package app.core;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.concurrent.Executors;

public final class ExecutorSupplier implements Provider {
    public final int kind;

    public ExecutorSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Collections.EMPTY_SET;
            default:
                // Each call creates a new executor; repeated get calls share nothing.
                return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Firebase Scheduler", 0, null));
        }
    }
}
