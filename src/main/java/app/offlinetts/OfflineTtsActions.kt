/*
 * Runs one of several view-model actions, picked by the index fixed at construction, when the
 * instance is invoked with an optional argument. Indices 1 to 3 clear the error or the stored job.
 * Indices 4 and 5 log a selection and start a lazy coroutine. That coroutine's completion handler
 * is another instance of this class, with index 2 or 3, so lastResult is cleared once the job
 * ends. Index 6 passes an engine to selectEngine, and index 0 and any unknown index return a
 * DismissAction instead of Unit.
 */
package app.offlinetts

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.flow.CoroutineBlock
import app.offlineTextToSpeech.OfflineTtsEngine
import app.offlineTextToSpeech.OfflineTtsLanguage
import app.offlineTextToSpeech.OfflineTtsVoice
import dc.a_2
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class OfflineTtsActions(
    private val viewModel: OfflineTtsViewModel,
    private val actionIndex: Int,
) : (Any?) -> Any? {
    /**
     * Only indices 4, 5 and 6 cast the argument, and an argument of another type there throws
     * ClassCastException; the other indices ignore it.
     */
    override fun invoke(p1: Any?): Any? {
        return when (actionIndex) {
            0 -> DismissAction(viewModel, 0)
            1 -> {
                viewModel.errorMessage.value = null
                Unit
            }
            2 -> {
                viewModel.lastResult.value = null
                Unit
            }
            3 -> {
                viewModel.lastResult.value = null
                Unit
            }
            4 -> {
                val language = p1 as OfflineTtsLanguage
                val analytics = a_2.a()
                val bundle = Bundle()
                // A null name is sent as an empty string under the key value, together with the
                // event name passed on the next line.
                bundle.putString("value", language.name ?: "")
                analytics.a(bundle, "set_offline_tts_language")
                if (viewModel.selectedEngine.value != language) {
                    val launchJob = viewModel.viewModelScope.launch(
                        start = CoroutineStart.LAZY,
                        block = CoroutineBlock(language, viewModel, null, 21)
                    )
                    @Suppress("UNCHECKED_CAST")
                    launchJob.invokeOnCompletion(
                        OfflineTtsActions(
                            viewModel,
                            2
                        ) as (Throwable?) -> Unit
                    )
                    // The job is stored before start is called. Because it was created lazily, it
                    // cannot finish and run the clearing handler first, which would leave an
                    // already finished job in lastResult.
                    viewModel.lastResult.value = launchJob
                    launchJob.start()
                }
                Unit
            }
            5 -> {
                val voice = p1 as OfflineTtsVoice
                val analytics = a_2.a()
                val bundle = Bundle()
                bundle.putString("value", voice.name ?: "")
                analytics.a(bundle, "set_offline_tts_voice")
                if (viewModel.selectedVoice.value != voice) {
                    val launchJob = viewModel.viewModelScope.launch(
                        start = CoroutineStart.LAZY,
                        block = CoroutineBlock(voice, viewModel, null, 22)
                    )
                    @Suppress("UNCHECKED_CAST")
                    launchJob.invokeOnCompletion(OfflineTtsActions(viewModel, 3) as (Throwable?) -> Unit)
                    viewModel.lastResult.value = launchJob
                    launchJob.start()
                }
                Unit
            }
            6 -> {
                viewModel.selectEngine(p1 as OfflineTtsEngine)
                Unit
            }

            else -> DismissAction(viewModel, 1)
        }
    }
}
