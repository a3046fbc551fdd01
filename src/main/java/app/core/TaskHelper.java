package app.core;

/** A task that RunnableDispatcher case 0 runs. */
public interface TaskHelper extends Runnable {
    static void execute(TaskHelper task) {
        task.run();
    }
}
