package app.core;

import kotlin.coroutines.CoroutineContext;

/** Coroutine that sends into its own channel and closes the channel when it ends. */
public final class CoroutineChannel<E> extends ChannelJob implements ChannelProducer<E> {
    @Override
    public final CoroutineChannel getState() {
        return this;
    }

    @Override
    public final void onCancelled(boolean handled, Throwable cause) {
        // The error reaches the uncaught handler only when the channel did not take it and handled
        // is false, so it is not dropped.
        boolean taken = channel.closeOrCancel(false, cause);
        if (taken) return;
        if (handled) return;
        AppUtils.handleUncaught(this.context, cause);
    }

    @Override
    public final void onCompleted(Object value) {
        // A null cause closes the channel normally.
        channel.close(null);
    }

    public CoroutineChannel(CoroutineContext context, ChannelBuffer channel) {
        super(context, channel);
    }
}
