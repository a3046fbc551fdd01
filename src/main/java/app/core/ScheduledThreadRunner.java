package app.core;

public abstract class ScheduledThreadRunner extends ThreadRunnerBase {
    public void runDelayed(final long n, final Scheduler.Task task) {
        DispatcherHolder.INSTANCE.schedule(n, task);
    }

    public abstract Thread getThread();
}
