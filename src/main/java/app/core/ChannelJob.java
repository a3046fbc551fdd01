package app.core;

import kotlin.coroutines.CoroutineContext;

/** A coroutine job bound to a channel, told when it is cancelled or completes. */
public abstract class ChannelJob {
    public final CoroutineContext context;
    public final ChannelBuffer channel;

    public ChannelJob(CoroutineContext context, ChannelBuffer channel) {
        this.context = context;
        this.channel = channel;
    }

    public abstract Object getState();

    public abstract void onCancelled(boolean handled, Throwable cause);

    public abstract void onCompleted(Object value);
}
