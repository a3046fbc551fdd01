package app.core;

import kotlin.coroutines.CoroutineContext;

/** Coroutine that sends into its own channel and closes the channel when it ends. */
public final class CoroutineChannel<E> extends ChannelJob implements ChannelProducer<E> {
    @Override
    public final CoroutineChannel getState() {
        return this;
    }

    @Override
    public final void onCancelled(boolean cause, Throwable cancelCause) {
        // The error reaches the uncaught handler only when the channel did not take it and cause
        // is false, so it is not dropped.
        boolean stateUpdated = channel.closeOrCancel(false, cancelCause);
        if (stateUpdated) return;
        if (cause) return;
        AppUtils.handleUncaught(this.context, cancelCause);
    }

    @Override
    public final void onCompleted(Object value) {
        // A null cause closes the channel normally.
        channel.close(null);
    }

    public CoroutineChannel(CoroutineContext parentCoroutine, ChannelBuffer context) {
        super(parentCoroutine, context);
    }
}
