/*
 * Forwards notifications to an executor as ForwardTask runs, in one of two modes chosen by the
 * constructor. Mode 0 forwards every notification; mode 1 forwards only successful ones, after
 * briefly acquiring its lock.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ExecutorListener implements Listener {
    public final int mode;

    public final Executor executor;
    public final Object lock;
    public final Object target;

    public ExecutorListener(Executor executor, LockHolder lockHolder, Target target) {
        mode = 0;

        this.executor = executor;
        this.lock = lockHolder;
        this.target = target;
    }
    public ExecutorListener(Executor executor, ResultTarget resultTarget) {
        mode = 1;

        // Mode 1 gets its own fresh lock object, so only code that reads this field can contend
        // with the wait below.
        this.lock = new Object();
        this.executor = executor;
        this.target = resultTarget;
    }
    @Override
    public final void onEvent(Notification notification) {
        switch (mode) {
            case 0: {
                executor.execute(new ForwardTask(5, this, notification, false));
                return;
            }
            default:
                if (notification.isSuccessful()) {
                    // Waits until no other thread holds the lock
                    synchronized (lock) {

                    }
                    executor.execute(new ForwardTask(9, this, notification, false));
                }
                return;
        }
    }
}
