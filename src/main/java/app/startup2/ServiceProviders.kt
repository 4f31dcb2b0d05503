/*
 * Holds the providers that start-up draws from and a ready signal that only goes from false to
 * true. initialize in this package reads the providers in order and uses initialized so
 * processInit runs once per instance.
 */
package app.startup2

import android.content.Context
import app.ads.AdManager
import app.audio.AudioFileDeleter
import app.cache.CacheStatsReporter
import app.download.HttpClientHolder
import app.remoteconfig.RemoteConfig
import app.repository.Repository
import app.review.InAppReviewManager
import app.settings.SettingsStore
import app.tts.TtsEngine
import app.viewmodel.SearchViewModel
import app.voice.data.AddonContext
import billing.BillingManager
import mediaplayer.MediaPlayerController
import speech.SpeechRecognitionListener
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Each dependency comes as a Provider and is obtained only when initialize calls get.
 */
class ServiceProviders(

    val context: Context,

    val adManagerProvider: Provider<AdManager>,
    val zueiraApiProvider: Provider<HttpClientHolder>,
    val billingManagerProvider: Provider<BillingManager>,
    val cacheProvider: Provider<CacheStatsReporter>,
    val inAppReviewManagerProvider: Provider<InAppReviewManager>,
    val mediaStoreServicesProvider: Provider<AudioFileDeleter>,
    val offlineTextToSpeechProvider: Provider<TtsEngine>,
    val configurationPersistenceProvider: Provider<SearchViewModel>,
    val playerServiceProvider: Provider<MediaPlayerController>,
    val preferencesProvider: Provider<SettingsStore>,
    val remoteConfigProvider: Provider<RemoteConfig>,
    val repositoryProvider: Provider<Repository>,
    val speechRecognizerProvider: Provider<SpeechRecognitionListener>,
    val staticDataProviderRecognizerProvider: Provider<AddonContext>

) {

    /**
     * Set by initialize before processInit, so repeat initialize calls on this instance skip that
     * step.
     */
    var initialized: Boolean = false

    private val stateFlow = MutableStateFlow(false)

    /**
     * Collectors see false until processInit runs; since a StateFlow drops equal values, later
     * calls emit nothing new.
     */
    val readOnlyStateFlow = stateFlow.asStateFlow()

    /** Marks the start-up as under way in this process: the screens waiting on it go on. */
    fun processInit() {
        stateFlow.value = true
    }

}
