package app.dispatch

import app.flow.FlowDispatcher
import ci.x_2
import kotlin.coroutines.coroutineContext
import app.speech.j1_2
import app.speech.v_2

/**
 * Suspend body chosen by [variant]: 0 tracks the playback position,
 * any other value collects the player service's flow.
 */
class PollingLambda(
    private val source: PlaybackViewModel,
    private val variant: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        when (variant) {
            // A j1_2 receiver is required when variant is 0 and an x_2 otherwise; a mismatch
            // throws ClassCastException.
            0 -> pollPosition(receiver as j1_2)
            else -> collectFlow(receiver as x_2)
        }
    }

    suspend fun pollPosition(data: j1_2) {
        // Wait one frame at a time while playing, then publish the final position
        while (source.isPlaying) {
            // If isPlaying is already false, no frame is awaited and the position is published
            // immediately.
            val q = v_2.q(coroutineContext)
            q.e0(MultiLambda(data, source))
        }
        val pos = source.currentPosition
        data.setValue(pos)
    }

    suspend fun collectFlow(scope: x_2) {
        val playerService = source.playerService
        val flow = playerService.flow
        flow.b(FlowDispatcher(1, source, scope))
    }
}
