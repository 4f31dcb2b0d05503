package app.auth

import app.analytics.Analytics
import app.download.SynthesizeModel
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import media.cache.CacheWriter

suspend fun verifyRecaptcha(
    response: SafetyNetApi.RecaptchaTokenResponse,
    viewModel: TtsViewModel,
    source: SynthesizeModel
) {
    // A null token becomes an empty string and then fails the check below.
    val token = response.tokenResult ?: ""
    viewModel.isVerifying.value = true
    try {
        if (token.isBlank()) {
            Analytics.get().logEvent("recaptcha_check_empty_token", null)
            // This is caught below, so an empty token also logs "recaptcha_check_failed" and emits
            // ErrorState(false, …).
            throw IllegalStateException("empty token")
        }
        Analytics.get().logEvent("recaptcha_check_completed", null)
        val settingsStore = viewModel.preferences
        val repository = viewModel.repository
        val clockOffset = settingsStore.timeOffset.longValue
        val bearerToken = CacheWriter(0, repository, token, clockOffset).write() as String
        // The token is stored before ModelState is emitted, so handlers of that event
        // already see the new token.
        settingsStore.setAuthToken(bearerToken)
        viewModel.eventFlow.tryEmit(ModelState(source))
    } catch (th: Throwable) {
        Analytics.get().logEvent("recaptcha_check_failed", null)
        FirebaseCrashlytics.getInstance().recordException(th)
        viewModel.eventFlow.tryEmit(ErrorState(false, th))
    } finally {
        // This runs on every path, so isVerifying never stays true after a failure.
        viewModel.isVerifying.value = false
    }
}
