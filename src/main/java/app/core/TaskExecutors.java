package app.core;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    /** Runs a continuation on the thread that completed the task. */
    public static final Executor DIRECT = Runnable::run;
}
