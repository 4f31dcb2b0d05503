/*
 * Plays a generated WAV file through MediaPlayerController, backed by a real ExoPlayer under
 * Robolectric, and checks the events the controller records. toneFile writes the audio to the
 * cache directory and loadAudio starts it. events then polls the replay cache of the controller's
 * eventFlow, stepping the main looper between reads, until the wanted event appears or ten seconds
 * pass.
 */
package mediaplayer

import android.net.Uri
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import kotlin.math.sin
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MediaPlayerControllerTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val controller = MediaPlayerController { ExoPlayer.Builder(context).build() }

    /** Half a second of a 440 Hz tone as 16-bit mono WAV at 22050 Hz. */
    private fun toneFile(): File {
        // 11025 samples at 22050 Hz last half a second. At 2 bytes each the data chunk is 22050
        // bytes, so with the 44-byte header the file is 22094 bytes and the RIFF size field is 36
        // + 22050 = 22086.
        val samples = 11025
        val data = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        data.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
        // The fmt chunk is 16 bytes: PCM format 1, one channel, 22050 Hz, byte rate 44100 (22050 ×
        // 2 bytes), block align 2 and 16 bits per sample.
        data.putInt(16).putShort(1).putShort(1).putInt(22050).putInt(44100).putShort(2).putShort(16)
        data.put("data".toByteArray()).putInt(samples * 2)
        // An amplitude of 8000 keeps every sample well inside the signed 16-bit range.
        repeat(samples) { data.putShort((8000 * sin(2 * Math.PI * 440 * it / 22050)).toInt().toShort()) }
        return File(context.cacheDir, "tone.wav").apply { writeBytes(data.array()) }
    }

    private fun events(until: (List<PlayerEvent>) -> Boolean): List<PlayerEvent> {
        // The deadline is in wall-clock time. When it passes, the last snapshot is returned
        // anyway, so a failing assertion prints the events that did arrive.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // Robolectric's clock only moves when the main looper is idled for a while.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            val events = controller.eventFlow.replayCache
            if (until(events)) return events
            Thread.sleep(10)
        }
        return controller.eventFlow.replayCache
    }

    @Test
    fun aLoadedAudioBecomesTheCurrentItemAndPlays() {
        val file = toneFile()
        controller.loadAudio(AudioMedia(file), isPreview = true)
        val events = events { it.contains(OnIsPlayingChanged(true)) }
        assertTrue(events.toString(), OnCurrentMediaItemSet(isPreview = false, currentMediaItem = null) in events)
        assertTrue(events.toString(), OnCurrentMediaItemSet(isPreview = true, currentMediaItem = Uri.fromFile(file)) in events)
        assertTrue(events.toString(), OnIsPlayingChanged(true) in events)
    }
}
