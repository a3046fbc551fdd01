package app.core;

/** A coroutine that produces into its own channel. */
public interface ChannelProducer<E> {
}
