package app.startup2

import android.content.Context
import app.ads.AdManager
import app.cache.CacheStatsReporter
import app.config.ConfigurationPersistence
import app.remoteconfig.RemoteConfig
import app.review.InAppReviewManager
import app.speech.SpeechRecognizerProvider
import app.tts.OfflineTextToSpeech
import app.voice.data.AddonContext
import billing.BillingManager
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds Provider handles rather than instances, so no service is built until initialize calls
 * get(), in the order it sets.
 */
class ServiceProviders(

    val context: Context,

    val adManagerProvider: Provider<AdManager>,
    val zueiraApiProvider: Provider<ZueiraApi>,
    val billingManagerProvider: Provider<BillingManager>,
    val cacheProvider: Provider<CacheStatsReporter>,
    val inAppReviewManagerProvider: Provider<InAppReviewManager>,
    val mediaStoreServicesProvider: Provider<MediaStoreServices>,
    val offlineTextToSpeechProvider: Provider<OfflineTextToSpeech>,
    val configurationPersistenceProvider: Provider<ConfigurationPersistence>,
    val playerServiceProvider: Provider<PlayerService>,
    val preferencesProvider: Provider<Preferences>,
    val remoteConfigProvider: Provider<RemoteConfig>,
    val repositoryProvider: Provider<Repository>,
    val speechRecognizerProvider: Provider<SpeechRecognizerProvider>,
    val staticDataProviderRecognizerProvider: Provider<AddonContext>

) {

    var initialized: Boolean = false

    /**
     * Starts false; being private, only this class can change it.
     */
    private val stateFlow = MutableStateFlow(false)

    /**
     * Read-only view, so observers can collect the state without setting it.
     */
    val readOnlyStateFlow = stateFlow.asStateFlow()

}
