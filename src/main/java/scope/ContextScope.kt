package scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Lets the scope be used with use {}, cancelling its jobs on exit.
 */
internal class ContextScope(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
    // Closing the scope cancels everything running in its context
    override fun close() = coroutineContext.cancel(null)
}
