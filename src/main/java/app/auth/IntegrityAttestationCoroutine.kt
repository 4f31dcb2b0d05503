/*
 * Runs a Play Integrity attestation and trades its token with the repository for an auth token,
 * reporting progress through the view model. The object is itself a suspend function. Invoking it
 * sets the loading flag and fetches a nonce on the IO dispatcher. It then turns the Play task
 * callbacks into a suspension and sends the token, with the stored time offset, on the IO
 * dispatcher. It saves the result to preferences and emits a ModelState for the captured
 * SynthesizeModel. Any throwable is recorded to Crashlytics and emitted as an ErrorState, and the
 * loading flag is cleared in both cases.
 */
package app.auth

import android.content.Context
import app.download.SynthesizeModel
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.wellenix.avozdazueira.api.HttpResponseException
import com.wellenix.avozdazueira.api.IntegrityCheckFailedException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

// The Play Integrity check that the voice server asks for; the captured values sit in the slots.
class IntegrityAttestationCoroutine private constructor(
    private val second: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
) : suspend (Any?) -> Unit {

    /**
     * The public constructor reorders its arguments into the slots: context goes to second,
     * viewModel to fourth and synthesizeModel to fifth.
     */
    constructor(
        viewModel: TtsViewModel,
        synthesizeModel: SynthesizeModel,
        context: Context,
    ) : this(context, viewModel, synthesizeModel)

    override suspend fun invoke(receiver: Any?) = collectWithCleanup()

    private suspend fun collectWithCleanup() {
        val viewModel = fourth as TtsViewModel
        val context = second as Context
        viewModel.isLoading.value = true
        try {
            val provider = viewModel.repository
            val token = withContext(Dispatchers.IO) { provider.fetchToken() }
            val nonceToken = token
            val attestation =
                suspendCancellableCoroutine<String?> { cont ->
                    // The application context is preferred, so the client does not hold a
                    // shorter-lived context.
                    val client = IntegrityManagerFactory.create(context.applicationContext ?: context)
                    // A null nonce throws inside the suspension block, so it reaches the outer
                    // catch like any other failure.
                    if (nonceToken == null) {
                        throw NullPointerException("Null nonce")
                    }
                    val task = client.requestIntegrityToken(IntegrityTokenRequest.builder().setNonce(nonceToken).build())
                    task.addOnSuccessListener { response ->
                        cont.resume(response.token())
                    }
                    // Failure resumes with null rather than an exception, and the !! below then
                    // throws, so this path also ends in the catch.
                    task.addOnFailureListener {
                        cont.resume(null)
                    }
                }
            val session = viewModel.preferences
            val remoteSource = viewModel.repository
            val token2 = attestation!!
            val lang = viewModel.preferences.timeOffset.longValue
            val result = withContext(Dispatchers.IO) { remoteSource.request(token2, lang) }
            session.setAuthToken(result)
            viewModel.eventFlow.tryEmit(ModelState(fifth as SynthesizeModel))
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            if (e is IntegrityCheckFailedException) {
                viewModel.preferences.prefs
                    .edit()
                    .putBoolean("integrityLocked", true)
                    .apply()
            } else if (e is HttpResponseException) {
                // Stores local time minus server time; for example, 1000 minus 400 gives 600. A
                // zero serverTime resets the offset to 0.
                viewModel.preferences.setTimeOffset(
                    e.serverTime.let { v -> if (v != 0L) System.currentTimeMillis() - v else 0L }
                )
            }
            viewModel.eventFlow.tryEmit(ErrorState(false, e))
        } finally {
            // Runs after success, failure or cancellation, so the loading flag is cleared on every
            // exit.
            viewModel.isLoading.value = false
        }
    }
}
