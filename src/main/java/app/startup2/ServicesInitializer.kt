/*
 * Runs start-up steps on a ServiceProviders in a fixed order within one performance trace and
 * returns the AddonContext obtained last. Only the ready-flag step is guarded by initialized; the
 * rest run on each call.
 */
package app.startup2

import android.content.IntentFilter
import android.speech.tts.TextToSpeech
import androidx.core.content.ContextCompat
import com.google.firebase.perf.FirebasePerformance
import app.voice.data.AddonContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun ServiceProviders.initialize(): AddonContext = coroutineScope {
    val trace = FirebasePerformance.getInstance().newTrace("services_initializer")
    trace.start()
    try {

        // Não mudar a ordem de inicialização
        if (!initialized) {
            this@initialize.let { state ->
                state.initialized = true
                state.processInit()
            }
        }

        remoteConfigProvider.get().fetchSettings()

        billingManagerProvider.get().observeNoAdsState()

        adManagerProvider.get().init()

        cacheProvider.get().reportState()

        inAppReviewManagerProvider.get().init()

        offlineTextToSpeechProvider.get().apply {
            // Registers the listener for TTS data-installed events, exported so that broadcasts
            // from other apps can reach it.
            ContextCompat.registerReceiver(
                context,
                listener,
                IntentFilter(TextToSpeech.Engine.ACTION_TTS_DATA_INSTALLED),
                ContextCompat.RECEIVER_EXPORTED
            )
        }

        configurationPersistenceProvider.get().apply {
            // Launched on the process lifecycle's scope rather than this coroutineScope, so initialize returns
            // without waiting for them.
            lifecycle.launch(Dispatchers.IO) {
                configLifecycle()
            }
            lifecycle.launch(Dispatchers.IO) {
                configFlow()
            }
        }

        speechRecognizerProvider.get().apply {
            // Emits true when a recognition service is found, false otherwise.
            flow.emit(findRecognitionService() != null)
        }

        // These get calls only obtain the instances; their values are discarded.
        zueiraApiProvider.get()
        mediaStoreServicesProvider.get()
        playerServiceProvider.get()
        preferencesProvider.get()
        repositoryProvider.get()

        // As the block's last expression, this instance becomes the result of coroutineScope and
        // so of initialize.
        staticDataProviderRecognizerProvider.get()
    } finally {
        // Placed in finally so the trace stops even when a step throws.
        trace.stop()
    }
}
