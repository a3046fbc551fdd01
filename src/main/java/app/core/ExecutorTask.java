package app.core;

import com.dorletec.template.TaskQueue;

/** A task queue's drain, run on its executor. */
public final class ExecutorTask implements Runnable {
    public final TaskQueue queue;
    public final int kind;

    public ExecutorTask(TaskQueue queue, int kind) {
        this.queue = queue;
        this.kind = kind;
    }

    @Override
    public void run() {
        queue.drain();
    }
}
