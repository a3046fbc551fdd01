/*
 * Creates worker threads for the consent executor. Each thread's name is numbered with
 * workerCount's value before incrementing, and the newest thread is recorded in lastThread through
 * a weak reference.
 */
package app.core;

import java.lang.ref.WeakReference;
import java.util.concurrent.ThreadFactory;

public final class ConsentThreadFactory implements ThreadFactory {
    public final ConsentExecutor executor;

    public ConsentThreadFactory(ConsentExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "Google consent worker #" + this.executor.workerCount.getAndIncrement());
        this.executor.lastThread = new WeakReference<>(thread);
        return thread;
    }
}
