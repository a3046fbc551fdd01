package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** One background thread for ML Kit's event logging, so callers never wait for it. */
public enum BackgroundExecutor implements Executor {
    INSTANCE;

    public final Executor thread = Executors.newSingleThreadExecutor(new NamedThreadFactory("MLKit Logging", 0, null));

    @Override
    public void execute(Runnable task) {
        thread.execute(task);
    }
}
