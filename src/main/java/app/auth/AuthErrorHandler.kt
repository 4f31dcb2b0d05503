/*
 * Turns a failure from the synthesis flow into preference changes and one event on the view
 * model's event flow. Depending on the case, it clears the stored auth token, records the clock
 * offset from the server, sets the integrity lock flag or the upgrade flag. The when branches are
 * tried in order, so the first matching case decides the outcome. The function only writes state;
 * callers decide through allowRetry whether the security-check cases apply.
 */
package app.auth

import app.download.SynthesizeModel
import com.wellenix.avozdazueira.api.HttpResponseException
import com.wellenix.avozdazueira.api.IntegrityCheckFailedException
import com.wellenix.avozdazueira.api.SecurityCheckExpiredException
import com.wellenix.avozdazueira.api.SecurityCheckRequiredException
import com.wellenix.avozdazueira.api.UpgradeRequiredException

suspend fun handleAuthError(
    error: Throwable,
    allowRetry: Boolean,
    viewModel: TtsViewModel,
    repository: SynthesizeModel
) {
    val events = viewModel.eventFlow
    val settings = viewModel.preferences
    when {
        // When allowRetry is true, the two security-check exceptions skip their branches and reach
        // the later ones, ending in the generic ErrorState unless another type matches.
        error is SecurityCheckRequiredException && !allowRetry -> {
            settings.setAuthToken("")
            val timestamp = error.serverTime
            // The offset is local time minus server time: a server time of 1000 and a local time
            // of 1500 give 500. A server time of 0 stores 0 rather than the whole local clock
            // value.
            val elapsedTime = if (timestamp != 0L) System.currentTimeMillis() - timestamp else 0L
            settings.setTimeOffset(elapsedTime)
            events.tryEmit(TypedModelState(error.challenge, repository))
        }
        error is SecurityCheckExpiredException && !allowRetry -> {
            settings.setAuthToken("")
            events.tryEmit(ModelState(repository))
        }
        error is IntegrityCheckFailedException -> {
            settings.prefs.edit().putBoolean("integrityLocked", true).apply()
            events.tryEmit(ErrorState(false, error))
        }
        error is HttpResponseException -> {
            val timestamp = error.serverTime
            val elapsedTime = if (timestamp != 0L) System.currentTimeMillis() - timestamp else 0L
            settings.setTimeOffset(elapsedTime)
            // The flag is true only for status 401, 403 or 503; any other code emits
            // ErrorState(false, …).
            events.tryEmit(ErrorState(error.statusCode in arrayOf(401, 403, 503), error))
        }
        error is UpgradeRequiredException -> {
            settings.upgradeRequired.value = true
        }
        else -> {
            events.tryEmit(ErrorState(false, error))
        }
    }
}
