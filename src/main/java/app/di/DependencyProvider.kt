/*
 * get() builds one object per call, chosen by the (group, index) pair given to this provider, from
 * dependencies reached through the shared DependencyModule. Some dependencies are resolved at once
 * with get(), which may in turn run other providers while this one is still building. Others are
 * passed on as provider objects so the receiver can resolve them later. No result is stored here,
 * so any reuse of instances depends on how the module wraps these providers. An index outside a
 * group's cases throws AssertionError carrying that index.
 */
package app.di

import android.app.Application
import android.content.Context
import android.webkit.WebSettings
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.room.Room
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager
import app.audio.AudioFileDeleter
import app.auth.TtsViewModel
import app.cache.CacheStatsReporter
import app.compose.actions.ElsaLiaViewModel
import app.dispatch.PlaybackViewModel
import app.dispatch.StateHolderViewModel
import app.download.HttpClientHolder
import app.voice.ClientConfigurator
import app.network.UserAgentInterceptor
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
import app.voice.data.AddonContext
import billing.BillingManager
import app.viewmodel.SearchViewModel
import com.wellenix.avozdazueira.room.AppDatabase
import dagger.internal.Provider
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.HttpSendPipeline
import mediaplayer.MediaPlayerController
import speech.SpeechRecognitionListener

// Builds the app's singletons (group 0) and view models (any other group), chosen by index.
class DependencyProvider(
    val module: DependencyModule,
    val index: Int,
    val group: Int,
) : Provider<Any> {
    /**
     * Only group 0 selects the singleton table; every other value, negative ones included, selects
     * the view-model table.
     */
    override fun get(): Any = when (group) {
        0 -> when (index) {
            // The lifecycle owner, preferences, remote config and billing manager are all resolved
            // now, so each must be constructible before the AdManager exists.
            0 -> AdManager(
                module.contextHolder.context,
                module.lifecycleOwnerProvider.get(),
                module.preferencesProvider.get(),
                module.remoteConfigProvider.get(),
                module.billingManagerProvider.get(),
            )
            // This is the process-wide lifecycle owner, not a screen's. The entries below that use
            // its lifecycleScope run coroutines tied to the whole app process.
            1 -> ProcessLifecycleOwner.get()
            // The shared-preferences provider is handed over unresolved, so SettingsStore decides
            // when the preferences file is opened.
            2 -> SettingsStore(
                module.sharedPreferencesProvider,
                module.lifecycleOwnerProvider.get().lifecycleScope,
            )
            // MODE_PRIVATE keeps the file readable only by this app. Repeated calls with the same
            // name return the same SharedPreferences object from the platform.
            3 -> module.contextHolder.context.getSharedPreferences("app.preferences", Context.MODE_PRIVATE)
            4 -> RemoteConfig(
                module.lifecycleOwnerProvider.get().lifecycleScope,
            )
            // BillingManager is built with a context, the process lifecycle owner and
            // already-resolved preferences.
            5 -> BillingManager(
                module.contextHolder.context,
                module.lifecycleOwnerProvider.get(),
                module.preferencesProvider.get(),
            )
            6 -> CacheStatsReporter(
                module.contextHolder.context,
            )
            // Every dependency here is passed as a provider rather than an instance. Nothing is
            // built until ServiceProviders itself calls get() on it.
            7 -> ServiceProviders(
                module.contextHolder.context,
                module.adManagerProvider,
                module.zueiraApiProvider,
                module.billingManagerProvider,
                module.cacheProvider,
                module.inAppReviewManagerProvider,
                module.mediaStoreServicesProvider,
                module.ttsListenerProvider,
                module.configurationPersistenceProvider,
                module.playerServiceProvider,
                module.preferencesProvider,
                module.remoteConfigProvider,
                module.repositoryProvider,
                module.speechRecognizerProvider,
                module.staticDataProviderRecognizerProvider,
            )
            // HttpClientHolder receives the client provider, not a client, so the HTTP client is
            // created only when the holder asks for it.
            8 -> HttpClientHolder(
                module.httpClientProvider,
            )
            9 -> {
                val context = module.contextHolder.context
                // This bare app tag is kept when the WebView agent cannot be read.
                var userAgent = "Zueira 6.1.75; Build 61075"
                try {
                    // On success the result is the WebView agent followed by the tag in
                    // parentheses, e.g. "<webview agent> (Zueira 6.1.75; Build 61075)". Any
                    // Throwable here, such as WebView being unavailable, is swallowed and the bare
                    // tag stays.
                    userAgent = WebSettings.getDefaultUserAgent(context) + " (Zueira 6.1.75; Build 61075)"
                } catch (e: Throwable) {
                }
                // The configurator sets up the client: its OkHttp engine, serialization, agent and
                // API address.
                val configurator = ClientConfigurator(context, userAgent)
                // The configuration block hands the client's config builder to the configurator,
                // which fills in the engine and client settings.
                val client = HttpClient(OkHttp) { configurator.invoke(this) }
                // The interceptor sits in the State phase of the send pipeline, so it runs on
                // every request this client sends. It gets the same agent string used by the
                // configurator.
                client.sendPipeline.intercept(HttpSendPipeline.State, UserAgentInterceptor(userAgent, context))
                client
            }
            10 -> InAppReviewManager(
                module.contextHolder.context,
            )
            11 -> AudioFileDeleter(
                module.contextHolder.context,
            )
            // The cache is resolved now and the process lifecycleScope is passed in, so TtsEngine
            // work is not tied to any screen.
            12 -> TtsEngine(
                module.contextHolder.context,
                module.cacheProvider.get(),
                module.lifecycleOwnerProvider.get().lifecycleScope,
            )
            // Although named a view model, this one is built in the singleton table with the
            // database and the process scope.
            13 -> SearchViewModel(
                module.appDatabaseProvider.get(),
                module.lifecycleOwnerProvider.get().lifecycleScope,
            )
            14 -> {
                // fallbackToDestructiveMigration(true) drops and recreates every table when no
                // migration covers a schema change, so stored rows in "zueira.db" are lost on such
                // an upgrade.
                Room.databaseBuilder(module.contextHolder.context, AppDatabase::class.java, "zueira.db")
                    .fallbackToDestructiveMigration(true)
                    .build()
            }
            // The lambda defers player lookup until the controller invokes it, instead of building
            // the player together with the controller.
            15 -> MediaPlayerController {
                module.playerProvider.get()
            }
            16 -> {
                val context = module.contextHolder.context
                val renderersFactory = DefaultRenderersFactory(context)
                val extractorsFactory = DefaultExtractorsFactory()
                // The media source factory uses default extractors to parse container formats;
                // renderers come from DefaultRenderersFactory.
                val mediaSourceFactory = DefaultMediaSourceFactory(context, extractorsFactory)
                ExoPlayer.Builder(context, renderersFactory, mediaSourceFactory).build()
            }
            // The API, cache and lifecycle owner are resolved in this order before the Repository
            // is constructed.
            17 -> {
                val zueiraApi = module.zueiraApiProvider.get()
                val cache = module.cacheProvider.get()
                val lifecycleOwner = module.lifecycleOwnerProvider.get()
                Repository(zueiraApi, cache, lifecycleOwner.lifecycleScope)
            }
            18 -> SpeechRecognitionListener(
                module.contextHolder.context,
                module.lifecycleOwnerProvider.get().lifecycleScope,
            )
            // AddonContext needs only the context.
            19 -> AddonContext(
                module.contextHolder.context,
            )
            else -> throw AssertionError(index)
        }

        else -> when (index) {
            0 -> HomeViewModel(
                module.adManagerProvider.get(),
            )
            1 -> AppPreferences(
                module.preferencesProvider.get(),
                module.cacheProvider.get(),
                module.adManagerProvider.get(),
            )
            // Unlike most view models here, this one gets the ServiceProviders instance resolved,
            // along with the settings store and ad manager.
            2 -> SettingsViewModel(
                module.serviceProviders.get(),
                module.preferencesProvider.get(),
                module.adManagerProvider.get(),
            )
            3 -> StateHolderViewModel(
                module.serviceProviders.get(),
            )
            // configurationPersistenceProvider is passed unresolved while every other argument is
            // resolved now.
            4 -> TtsViewModel(
                module.serviceProviders.get(),
                module.configurationPersistenceProvider,
                module.staticDataProviderRecognizerProvider.get(),
                module.repositoryProvider.get(),
                module.playerServiceProvider.get(),
                module.preferencesProvider.get(),
                module.adManagerProvider.get(),
            )
            5 -> PlayerViewModel(
                module.playerServiceProvider.get(),
            )
            6 -> UpdateViewModel(
                module.remoteConfigProvider.get(),
                module.preferencesProvider.get(),
                module.adManagerProvider.get(),
            )
            // This case also defers configuration persistence by passing its provider, and
            // resolves the rest immediately.
            7 -> OfflineTtsViewModel(
                module.configurationPersistenceProvider,
                module.ttsListenerProvider.get(),
                module.playerServiceProvider.get(),
                module.preferencesProvider.get(),
                module.adManagerProvider.get(),
            )
            8 -> PlaybackViewModel(
                module.playerServiceProvider.get(),
                module.mediaStoreServicesProvider.get(),
                module.preferencesProvider.get(),
                module.remoteConfigProvider.get(),
                module.inAppReviewManagerProvider.get(),
                module.adManagerProvider.get(),
            )
            9 -> PurchaseViewModel(
                module.billingManagerProvider.get(),
            )
            // The cast throws ClassCastException if the application context is not an Application.
            10 -> ElsaLiaViewModel(
                module.contextHolder.context.applicationContext as Application,
                module.mediaStoreServicesProvider.get(),
                module.playerServiceProvider.get(),
                module.preferencesProvider.get(),
                module.adManagerProvider.get(),
            )
            11 -> SpeechViewModel(
                module.speechRecognizerProvider.get(),
            )
            // SpeechViewModel2 takes the same recognizer as SpeechViewModel plus the settings
            // store.
            12 -> SpeechViewModel2(
                module.speechRecognizerProvider.get(),
                module.preferencesProvider.get(),
            )
            else -> throw AssertionError(index)
        }
    }
}
