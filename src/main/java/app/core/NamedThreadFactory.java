/*
 * Makes threads that set their priority and, when one is given, their StrictMode policy before
 * running the task. Names are numbered by a counter kept in this factory.
 */
package app.core;

import android.os.Process;
import android.os.StrictMode;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** Threads named "<prefix> Thread #n" that run at the given priority and thread policy. */
public final class NamedThreadFactory implements ThreadFactory {
    /**
     * Counter of threads this factory has made; getAndIncrement gives each one a distinct number,
     * even across threads.
     */
    public final AtomicLong count = new AtomicLong();
    public final String prefix;
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public NamedThreadFactory(String prefix, int priority, StrictMode.ThreadPolicy policy) {
        this.prefix = prefix;
        this.priority = priority;
        this.policy = policy;
    }

    @Override
    public Thread newThread(Runnable task) {
        // The first thread from prefix "io" is named "io Thread #0", the next "io Thread #1".
        return new Thread(() -> {
            // This runs in the new thread, because setThreadPriority and setThreadPolicy change
            // the calling thread.
            Process.setThreadPriority(priority);
            // With a null policy the thread keeps its default StrictMode policy.
            if (policy != null) {
                StrictMode.setThreadPolicy(policy);
            }
            task.run();
        }, prefix + " Thread #" + count.getAndIncrement());
    }
}
