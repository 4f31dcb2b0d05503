/*
 * Keeps PlayerViewModel.isRunning in line with the player's events. It remembers the latest
 * playing and buffering flags and, after each of those two events, sets isRunning to true when
 * either flag is true. Collection lasts as long as the event flow and the coroutine do.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import mediaplayer.OnBufferingChanged
import mediaplayer.OnIsPlayingChanged

/** The job of [PlayerViewModel]: its indicator runs while the player plays or buffers. */
class IndicatorStateJob(private val viewModel: PlayerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var playing = false
        var buffering = false
        viewModel.playerService.eventFlow.collect { event ->
            when (event) {
                is OnIsPlayingChanged -> playing = event.value
                is OnBufferingChanged -> buffering = event.value
                else -> return@collect
            }
            // Other event types returned early above, leaving isRunning untouched; for example,
            // playback stopping while still buffering gives false or true, which is true.
            viewModel.isRunning.value = playing || buffering
        }
    }
}
