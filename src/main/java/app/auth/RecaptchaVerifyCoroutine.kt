package app.auth

import app.analytics.Analytics
import app.api.VerifyTokenTask
import app.download.SynthesizeModel
import app.ui.support.AdSettings
import com.google.android.gms.safetynet.SafetyNetApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun verifyRecaptcha(
    response: SafetyNetApi.RecaptchaTokenResponse,
    viewModel: TtsViewModel,
    source: SynthesizeModel
) {
    // A null token becomes an empty string and then fails the check below.
    val token = response.tokenResult ?: ""
    viewModel.isVerifying.value = true
    try {
        if (th.r.n0(token)) {
            Analytics.getInstance().log(null, "recaptcha_check_empty_token")
            // This is caught below, so an empty token also logs "recaptcha_check_failed" and emits
            // RequestFailedEvent(false, …).
            throw IllegalStateException("empty token")
        }
        Analytics.getInstance().log(null, "recaptcha_check_completed")
        val settingsStore = viewModel.settings
        val repository = viewModel.repository
        val clockOffset = settingsStore.clockOffset.g()
        val bearerToken = withContext(Dispatchers.IO, VerifyTokenTask(repository, token, clockOffset, null, 0))
        // The token is stored before RecaptchaPassedEvent is emitted, so handlers of that event
        // already see the new token.
        settingsStore.setAuthToken(bearerToken)
        viewModel.events.d(RecaptchaPassedEvent(source))
    } catch (th: Throwable) {
        Analytics.getInstance().log(null, "recaptcha_check_failed")
        AdSettings.getInstance().report(th)
        viewModel.events.d(RequestFailedEvent(false, th))
    } finally {
        // This runs on every path, so isVerifying never stays true after a failure.
        viewModel.isVerifying.value = false
    }
}
