package app.core

import kotlinx.coroutines.channels.ProducerScope

/** A flow that collects into a producer's channel. */
interface ChannelFlow<S, T> {
    suspend fun collectTo(scope: ProducerScope<T>)
}
