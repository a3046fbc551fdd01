package com.dorletec.template;

import android.os.Handler;
import android.os.Looper;

import app.core.RunnableTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Tasks run in order on the executor: the first task added schedules a drain on the main thread,
 * so the tasks added until it runs go to the executor together.
 */
public final class TaskQueue {
    public final Executor executor;
    public volatile boolean scheduled;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }

    public synchronized void add(Runnable task) {
        tasks.add(task);
        if (!scheduled) {
            scheduled = true;
            new Handler(Looper.getMainLooper()).post(new RunnableTask(this, 1));
        }
    }

    /** Runs the queued tasks, those added meanwhile included. */
    public void drain() {
        Runnable task;
        while ((task = next()) != null) {
            task.run();
        }
    }

    private synchronized Runnable next() {
        return tasks.poll();
    }
}
