/*
 * Runs one suspend task against the view model, chosen by type, when the instance is invoked in a
 * coroutine scope. Types 0 to 3 collect an update or engine flow into an OfflineTtsFlowCollector
 * with the same index, suspending until the flow ends or the scope is cancelled. The remaining
 * types wait for the engine or reinitialize it.
 */
package app.offlinetts

import app.tts.TtsEngine
import dc.a_2
import kotlinx.coroutines.CoroutineScope

class OfflineTtsCoroutine(
    private val viewModel: OfflineTtsViewModel,
    private val type: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (type) {
            0 -> {
                viewModel.playerService.updates.collect(OfflineTtsFlowCollector(viewModel, 0))
                return
            }

            // Each cast to TtsEngine throws if offlineTextToSpeech is of another type.
            1 -> {
                (viewModel.offlineTextToSpeech
                        as TtsEngine).events.collect(OfflineTtsFlowCollector(viewModel, 1))
                return
            }

            2 -> {
                (viewModel.offlineTextToSpeech
                        as TtsEngine).errors.collect(OfflineTtsFlowCollector(viewModel, 2))
                return
            }

            3 -> {
                (viewModel.offlineTextToSpeech
                        as TtsEngine).rangeEvents.collect(OfflineTtsFlowCollector(viewModel, 3))
                return
            }

            4 -> {
                a_2.a().a(null, "refresh_tts_voices")
                (viewModel.offlineTextToSpeech as TtsEngine)
                    .awaitReady()
                return
            }

            5, 6, 7 -> {
                (viewModel.offlineTextToSpeech as TtsEngine).reinitialize()
                return
            }

            else -> {
                // The stored selection job and the speech job are cancelled before reinitializing,
                // so neither keeps running against the engine being reset.
                viewModel.lastResult.value?.cancel()
                viewModel.currentSpeechJob?.cancel()
                (viewModel.offlineTextToSpeech as TtsEngine).reinitialize()
                return
            }
        }
    }
}
