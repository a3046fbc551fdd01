/*
 * Gives Executor callers a way to queue work on a SerialExecutor's handler.
 */
package app.core;

import java.util.concurrent.Executor;

/** Runs tasks on a SerialExecutor's looper. */
public final class ExecutorWrapper implements Executor {
    public final SerialExecutor executor;

    public ExecutorWrapper(SerialExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        // post queues the task, so execute returns before the task runs.
        executor.handler.post(task);
    }
}
