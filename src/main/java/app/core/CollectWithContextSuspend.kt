package app.core

/**
 * Suspending block that lets [flow] collect into the given collector.
 */
class CollectWithContextSuspend(val flow: hq<Any?, Any?>) {
    /**
     * Only forwards scope to flow.e and adds no context or error handling.
     */
    suspend operator fun invoke(scope: ni0) {
        flow.e(scope)
    }
}
