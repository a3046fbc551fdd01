/*
 * A callback that asks its target's dispatcher to dispatch code 2, but only while the target is
 * active.
 */
package app.core;

public final class FlushTask implements Callback {
    public final FlushTarget target;

    public FlushTask(FlushTarget target) {
        this.target = target;
    }

    @Override
    public final void call() {
        if (target.active) {
            target.dispatcher.dispatch(2);
        }
    }
}
