package app.core;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

// Stand-in for the ads consent SDK's worker executor (not rebuilt; README "Stand-ins").
public final class ConsentExecutor {
    public final AtomicInteger workerCount = new AtomicInteger();
    public WeakReference<Thread> lastThread;
}
