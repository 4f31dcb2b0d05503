package events

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** An ad's events (loaded, failed, clicked), for the screens that host it. */
class EventSink {
    val events = MutableSharedFlow<Any>(1, 1, BufferOverflow.DROP_OLDEST)

    fun log(event: Any) {
        events.tryEmit(event)
    }
}
