/*
 * Drives TtsViewModel from start to finish against the VoiceServer instance. The view model loads
 * the voice list, sends text for synthesis and hands the audio to MediaPlayerController, or it
 * ends in the state that matches the server's refusal. The fields wire the chain of objects that
 * ServiceProviders receives, with an in-memory Room database and an HTTP client whose requests
 * pass through UserAgentInterceptor. Work runs on the main looper, so each test calls settle
 * between steps, and @After closes the server.
 */
package app.auth

import android.content.Context
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import ads.AdManager
import app.audio.AudioFileDeleter
import app.cache.CacheStatsReporter
import app.download.CheckType
import app.download.HttpClientHolder
import app.network.UserAgentInterceptor
import app.remoteconfig.RemoteConfig
import app.repository.Repository
import app.review.InAppReviewManager
import app.settings.SettingsStore
import app.startup2.ServiceProviders
import app.tts.TtsEngine
import app.viewmodel.SearchViewModel
import app.voice.ClientConfigurator
import app.voice.data.AddonContext
import billing.BillingManager
import com.wellenix.avozdazueira.AppTestRunner
import com.wellenix.avozdazueira.room.AppDatabase
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.HttpSendPipeline
import java.util.concurrent.TimeUnit
import mediaplayer.MediaPlayerController
import mediaplayer.OnCurrentMediaItemSet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import speech.SpeechRecognitionListener
import zueira.stub.VoiceServer

@RunWith(AppTestRunner::class)
class TtsViewModelTest {
    private val server = VoiceServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val owner = ProcessLifecycleOwner.get()
    private val scope = owner.lifecycleScope
    private val settings = SettingsStore({ context.getSharedPreferences("app.preferences", Context.MODE_PRIVATE) }, scope)
    private val remoteConfig = RemoteConfig(scope)
    private val billing = BillingManager(context, owner, settings)
    private val adManager = AdManager(context, owner, settings, remoteConfig, billing)
    private val cache = CacheStatsReporter(context)
    /**
     * The build number 61075 here is what minimumBuild = 61076 in the second test exceeds by one,
     * which triggers the upgrade state.
     */
    private val userAgent = "Zueira 6.1.75; Build 61075"
    /**
     * ClientConfigurator sets up the engine, and intercepting at the State phase adds the
     * interceptor to every request this client sends.
     */
    private val client = HttpClient(OkHttp) { ClientConfigurator(context, userAgent).invoke(this) }.also {
        it.sendPipeline.intercept(HttpSendPipeline.State, UserAgentInterceptor(userAgent, context))
    }
    private val holder = HttpClientHolder { client }
    private val repository = Repository(holder, cache, scope)
    private val player = MediaPlayerController { ExoPlayer.Builder(context).build() }
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val persistence = SearchViewModel(database, scope)
    private val addons = AddonContext(context)
    /**
     * Each service is wrapped in a lambda, so it is built only when asked for; persistence,
     * player, settings and repository are the same instances the tests read.
     */
    private val services = ServiceProviders(
        context, { adManager }, { holder }, { billing }, { cache }, { InAppReviewManager(context) },
        { AudioFileDeleter(context) }, { TtsEngine(context, cache, scope) }, { persistence }, { player },
        { settings }, { remoteConfig }, { repository }, { SpeechRecognitionListener(context, scope) }, { addons },
    )
    private val viewModel = TtsViewModel(services, { persistence }, addons, repository, player, settings, adManager)

    init {
        // Records com.android.vending as the installer and installing source, because the app asks
        // for its install source and Robolectric has none until told.
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
    }

    @After
    fun stop() = server.close()

    /**
     * Idles the main looper in 10 ms slices until the condition holds or 10 seconds pass. It
     * returns either way, so on a timeout it is the assertion after it that fails.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun playingATextSynthesizesItAndPlaysTheAudio() {
        // The voice list arrives asynchronously, and "fernanda" is the selection before any
        // setVoice call.
        settle { viewModel.getVoiceList().isNotEmpty() }
        assertEquals("fernanda", viewModel.getSelectedVoice()?.name)
        viewModel.setVoice(viewModel.getVoiceList().first { it.name == "felipe" })
        viewModel.updateEditState(TextFieldValue("Olá, tudo bem?"))

        viewModel.play(null, true)
        // Waits until the player's replayed events include a current media item, then checks that
        // exactly one synthesis reached the server.
        settle { player.eventFlow.replayCache.any { it is OnCurrentMediaItemSet && it.currentMediaItem != null } }
        assertEquals(1, server.synthesized)
        settle { viewModel.isPlaying.value }
        assertTrue(viewModel.isPlaying.value)
        // One play counts as one click.
        assertEquals(1, settings.mainPlayTotalClickCount.intValue)
    }

    @Test
    fun serverAnswersEndInTheStatesTheScreenShows() {
        settle { viewModel.getVoiceList().isNotEmpty() }
        viewModel.updateEditState(TextFieldValue("Texto"))

        // The server asks for a captcha, and the view model turns this into a TypedModelState with
        // CheckType.Captcha rather than an error; the flag is cleared before the next step.
        server.securityCheck = "captcha_required"
        viewModel.play(null, true)
        settle { viewModel.eventFlow.replayCache.isNotEmpty() }
        assertEquals(CheckType.Captcha, (viewModel.eventFlow.replayCache.last() as TypedModelState).type)
        server.securityCheck = null

        // 61076 is one above the build in userAgent, so the server demands an upgrade and
        // settings.upgradeRequired turns true.
        server.minimumBuild = 61076
        viewModel.play(null, true)
        settle { settings.upgradeRequired.value }
        assertTrue(settings.upgradeRequired.value)

        // A failed integrity check locks synthesis: nothing more is sent.
        settings.prefs.edit().putBoolean("integrityLocked", true).commit()
        server.minimumBuild = 0
        viewModel.play(null, true)
        settle { viewModel.eventFlow.replayCache.last() is ErrorState }
        assertTrue((viewModel.eventFlow.replayCache.last() as ErrorState).error is com.wellenix.avozdazueira.api.IntegrityCheckFailedException)
        // The count is still zero after three plays, so the two refused requests did not count as
        // syntheses either.
        assertEquals(0, server.synthesized)
    }
}
