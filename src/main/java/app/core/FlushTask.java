package app.core;

public final class FlushTask implements Callback {
    public final FlushTarget target;

    public FlushTask(FlushTarget target) {
        this.target = target;
    }

    @Override
    public final void call() {
        FlushTarget flushTarget = this.target;
        // Dispatch runs only while the target is active. Otherwise the call does nothing.
        if (flushTarget.active) {
            flushTarget.dispatcher.dispatch(2);
        }
    }
}
