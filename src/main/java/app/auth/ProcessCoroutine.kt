/*
 * Reads the auth token and clock offset, gets a flow of synthesis events from the repository on
 * the IO dispatcher, and collects it. Float events update progress, and OnDone events load the
 * file into the player.
 */
package app.auth

import app.download.SynthesizeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import media.cache.OnDone
import mediaplayer.AudioMedia

suspend fun processSynthesis(
    viewModel: TtsViewModel,
    model: SynthesizeModel,
    forceRefresh: Boolean,
    retry: Boolean
) {
    // Both values are read once before the flow is built, so preference changes made during
    // collection do not affect this run.
    val currentFinal = viewModel.preferences.authToken.value
    val clockOffset = viewModel.preferences.timeOffset.longValue
    val obj = withContext(Dispatchers.IO) { viewModel.repository.synthesize(model, currentFinal, clockOffset) }
    val withStart = obj.onStart { viewModel.isSynthesizing.value = true }
    // Errors from the flow go to handleAuthError, with forceRefresh passed as allowRetry.
    val withErrors = withStart.catch { error -> handleAuthError(error, forceRefresh, viewModel, model) }
    withErrors.collect { event ->
        when (event) {
            is Float -> viewModel.progress.value = event
            // The cached or downloaded audio plays in the player; retry marks a preview.
            is OnDone -> viewModel.playerService.loadAudio(AudioMedia(event.file), retry)
        }
    }
}
