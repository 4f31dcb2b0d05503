/*
 * Tests PlaybackViewModel, which watches the audio loaded into MediaPlayerController to decide
 * when to ask for a review and to save that audio to the media store through AudioFileDeleter.
 * loadAudio writes a short WAV file to the cache, loads it and waits until the view model's
 * audioUri names it. The save counter playInterstitialStepCount lives in preferences, so the tests
 * set it directly to place the count around the threshold.
 */
package app.dispatch

import android.content.Context
import android.provider.MediaStore
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import app.audio.AudioFileDeleter
import app.remoteconfig.RemoteConfig
import app.review.InAppReviewManager
import app.settings.SettingsStore
import billing.BillingManager
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import mediaplayer.AudioMedia
import mediaplayer.MediaPlayerController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import zueira.stub.MediaStoreProvider

@RunWith(RobolectricTestRunner::class)
class PlaybackViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val owner = ProcessLifecycleOwner.get()
    private val settings = SettingsStore({ context.getSharedPreferences("app.preferences", Context.MODE_PRIVATE) }, owner.lifecycleScope)
    private val remoteConfig = RemoteConfig(owner.lifecycleScope)
    private val player = MediaPlayerController { ExoPlayer.Builder(context).build() }
    private val viewModel = PlaybackViewModel(
        player, AudioFileDeleter(context), settings, remoteConfig, InAppReviewManager(context),
        ads.AdManager(context, owner, settings, remoteConfig, BillingManager(context, owner, settings)),
    )

    init {
        MediaStoreProvider.register()
    }

    /** Loads a tenth of a second of silence (16-bit mono WAV at 8000 Hz) and waits for it. */
    private fun loadAudio(name: String) {
        // 800 samples at 8000 Hz last 0.1 s, and each 16-bit mono sample takes 2 bytes, so the
        // data chunk is 1600 bytes after a 44-byte header.
        val samples = 800
        // The header fields, in order, are: RIFF size 36 + 1600, fmt chunk size 16, PCM format 1,
        // one channel, 8000 Hz, byte rate 8000 × 2 = 16000, block align 2, 16 bits per sample,
        // then the data size. The buffer's zero fill after the header is the silence.
        val wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples * 2)
        val audio = File(context.cacheDir, name).apply { writeBytes(wav.array()) }
        player.loadAudio(AudioMedia(audio), isPreview = false)
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 s, in 10 ms slices, for the view model to report the new file's name as
        // the last URI segment.
        while (viewModel.audioUri.value?.lastPathSegment != name && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        }
        // What Compose's frame loop does in the app: state changes reach snapshotFlow collectors.
        Snapshot.sendApplyNotifications()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theReviewPromptComesWithNewAudioOnceSavesPassTheRemoteThreshold() {
        // With a count of 5 the new audio brings no prompt, and with 6 it does, so the count must
        // pass the threshold the view model uses.
        settings.prefs.edit().putInt("playInterstitialStepCount", 5).commit()
        loadAudio("first.mp3")
        assertFalse(viewModel.showDialog.value)
        settings.prefs.edit().putInt("playInterstitialStepCount", 6).commit()
        loadAudio("second.mp3")
        assertTrue(viewModel.showDialog.value)
        viewModel.dismissAppReviewDialog()
        assertFalse(viewModel.showDialog.value)
    }

    @Test
    fun theAudioInThePlayerIsSavedToMusicZueira() {
        loadAudio("zueira.mp3")

        // saveAudio is a suspend call run on the lifecycle scope, and its work is done by idling
        // the main looper until the deferred completes.
        val saved = owner.lifecycleScope.async { viewModel.saveAudio("Minha zueira") }
        while (!saved.isCompleted) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        assertTrue(saved.getCompleted())
        val names = context.contentResolver.query(
            AudioFileDeleter.getAudioContentUri(), arrayOf(MediaStore.Audio.Media.DISPLAY_NAME), null, null, null,
        )!!.use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
        assertEquals(listOf("Minha zueira.mp3"), names)
        // Each save counts toward the review prompt.
        assertEquals(1, settings.playInterstitialStepCount.intValue)

        // A saved audio plays from its content URI, which is no file to save again.
        val savedUri = AudioFileDeleter(context).queryAudios(owner.lifecycleScope, "", MediaStore.Audio.Media.DISPLAY_NAME, "ASC").single().contentUri
        player.loadAudio(AudioMedia(savedUri), isPreview = false)
        while (viewModel.audioUri.value != savedUri) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        val again = owner.lifecycleScope.async { viewModel.saveAudio("De novo") }
        while (!again.isCompleted) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        // The second save of this content URI returns false.
        assertFalse(again.getCompleted())
    }
}
