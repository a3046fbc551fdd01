package app.core;

/** An ExecutorListener's callback, run on its executor under its lock. */
public final class ForwardTask implements Runnable {
    /** 5 hands the finished task to a Target, any other value the result to a ResultTarget. */
    public final int mode;
    public final ExecutorListener listener;
    public final Notification notification;

    /** The boolean tells merged constructors apart in the callers and is not kept. */
    public ForwardTask(int mode, ExecutorListener listener, Notification notification, boolean unused) {
        this.mode = mode;
        this.listener = listener;
        this.notification = notification;
    }

    @Override
    public void run() {
        synchronized (listener.lock) {
            if (mode == 5) {
                ((Target) listener.target).onComplete(notification);
            } else {
                ((ResultTarget) listener.target).onSuccess(notification.getResult());
            }
        }
    }
}
