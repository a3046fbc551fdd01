/*
 * Base for Kotlin coroutine event loops that run on the thread returned by getThread. Delayed
 * tasks are handed to the shared DefaultExecutor together with their time rather than queued by
 * the loop itself.
 */
package app.core;

import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.EventLoopImplBase;

public abstract class ScheduledThreadRunner extends EventLoop {
    public void runDelayed(final long now, final EventLoopImplBase.DelayedTask task) {
        DefaultExecutor.INSTANCE.schedule(now, task);
    }

    public abstract Thread getThread();
}
