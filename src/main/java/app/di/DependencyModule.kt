/*
 * Wires the app's objects by hand. The module stores the application context and wraps twenty
 * DependencyProvider indexes as lazily built singletons. It also maps thirteen view model classes
 * to providers that build a fresh instance on every call. Constructing the module builds none of
 * the provided objects: each is made on the first get() of its provider, by a DependencyProvider
 * that receives the module itself.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.ExoPlayer
import app.ads.AdManager
import app.audio.AudioFileDeleter
import app.auth.TtsViewModel
import app.cache.CacheStatsReporter
import app.compose.actions.ElsaLiaViewModel
import app.dispatch.PlaybackViewModel
import app.dispatch.StateHolderViewModel
import app.download.HttpClientHolder
import app.offlinetts.OfflineTtsViewModel
import app.player.PlayerViewModel
import app.preferences.AppPreferences
import app.remoteconfig.RemoteConfig
import app.repository.Repository
import app.review.InAppReviewManager
import app.settings.SettingsStore
import app.startup2.ServiceProviders
import app.tts.TtsEngine
import app.ui.HomeViewModel
import app.ui.PurchaseViewModel
import app.ui.SpeechViewModel2
import app.ui.SpeechViewModel
import app.ui.UpdateViewModel
import app.viewmodel.SearchViewModel
import app.voice.data.AddonContext
import billing.BillingManager
import com.wellenix.avozdazueira.room.AppDatabase
import dagger.internal.DoubleCheck
import io.ktor.client.HttpClient
import javax.inject.Provider
import mediaplayer.MediaPlayerController
import speech.SpeechRecognitionListener

/** The application context, as the object graph hands it on. */
class ContextHolder(val context: Context)

/**
 * The app's object graph, as Hilt would generate it: each singleton of DependencyProvider's group
 * 0 built once, on first use, and each view model of its other group built anew when asked for.
 */
class DependencyModule(context: Context) {
    /**
     * Keeping the application context stops long-lived objects from holding an Activity; the given
     * context is the fallback when applicationContext is null.
     */
    val contextHolder = ContextHolder(context.applicationContext ?: context)

    /**
     * DoubleCheck builds the value on the first get() under a lock and returns that same instance
     * afterwards. Because of the unchecked cast, a mismatched index fails only where the value is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> singleton(index: Int): Provider<T> =
        DoubleCheck.provider<dagger.internal.Provider<Any>, Any>(DependencyProvider(this, index, 0)) as Provider<T>

    /**
     * Each index must match the type DependencyProvider builds for it in group 0. Every property
     * holds its own DoubleCheck, so each index is built at most once.
     */
    val adManagerProvider: Provider<AdManager> = singleton(0)
    val lifecycleOwnerProvider: Provider<LifecycleOwner> = singleton(1)
    val preferencesProvider: Provider<SettingsStore> = singleton(2)
    val sharedPreferencesProvider: Provider<SharedPreferences> = singleton(3)
    val remoteConfigProvider: Provider<RemoteConfig> = singleton(4)
    val billingManagerProvider: Provider<BillingManager> = singleton(5)
    val cacheProvider: Provider<CacheStatsReporter> = singleton(6)
    val serviceProviders: Provider<ServiceProviders> = singleton(7)
    val zueiraApiProvider: Provider<HttpClientHolder> = singleton(8)
    val httpClientProvider: Provider<HttpClient> = singleton(9)
    val inAppReviewManagerProvider: Provider<InAppReviewManager> = singleton(10)
    val mediaStoreServicesProvider: Provider<AudioFileDeleter> = singleton(11)
    val ttsListenerProvider: Provider<TtsEngine> = singleton(12)
    val configurationPersistenceProvider: Provider<SearchViewModel> = singleton(13)
    val appDatabaseProvider: Provider<AppDatabase> = singleton(14)
    val playerServiceProvider: Provider<MediaPlayerController> = singleton(15)
    val playerProvider: Provider<ExoPlayer> = singleton(16)
    val repositoryProvider: Provider<Repository> = singleton(17)
    val speechRecognizerProvider: Provider<SpeechRecognitionListener> = singleton(18)
    val staticDataProviderRecognizerProvider: Provider<AddonContext> = singleton(19)

    /** The view models in the order of DependencyProvider's indexes. */
    val viewModelProviders: Map<Class<*>, Provider<ViewModel>> = listOf(
        HomeViewModel::class.java,
        AppPreferences::class.java,
        SettingsViewModel::class.java,
        StateHolderViewModel::class.java,
        TtsViewModel::class.java,
        PlayerViewModel::class.java,
        UpdateViewModel::class.java,
        OfflineTtsViewModel::class.java,
        PlaybackViewModel::class.java,
        PurchaseViewModel::class.java,
        ElsaLiaViewModel::class.java,
        SpeechViewModel::class.java,
        SpeechViewModel2::class.java,
    ).withIndex().associate { (index, viewModel) ->
        viewModel to Provider { DependencyProvider(this, index, 1).get() as ViewModel }
    }
}
