package app.core

import kotlinx.coroutines.channels.ProducerScope

/**
 * Suspending block that lets [flow] collect into the given collector.
 */
class CollectWithContextSuspend(val flow: ChannelFlow<Any?, Any?>) {
    /**
     * Only forwards scope to flow.collectTo and adds no context or error handling.
     */
    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        flow.collectTo(scope)
    }
}
